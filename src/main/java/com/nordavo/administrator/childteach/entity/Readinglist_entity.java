/*
 * Reading records grouped by period. Each PeriodLi has a period label and its ReadLis entries,
 * which say which child read which book, with whom and when, and how the book was rated. All
 * values are strings, and the nested types are inner, non-static classes.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*老师与园长:宝贝阅读列表*/
public class Readinglist_entity {

    /**
     * ReadPeriod : 一天之前
     * ReadList : [{"StudyReadID":"20161104094426","ChildCode":"a483a1f93eb7","ChildName":"mu","KinshipTerms":"0","KinshipName":"aplysia","BookName":"BBBASB","ReadDateTime":"2016-01-01 00:17:00","ClassCode":"eaf6a2fcfced","KinshipTermsName":"爸爸","LikeDegree":"4","LikeFrame":"3"}]
     */

    public ArrayList<PeriodLi> PeriodList;

    /**
     * Status of the reading request. Its PagingInfo class has no fields, so no paging values are
     * kept.
     */
    public class Return {
        /**
         * Success : false
         * Message : 提交阅读信息失败！
         * Count : 0
         */

        public String Success;
        public String Message;
        public String Count;

        /**
         * Empty, so it holds no paging data.
         */
        public class PagingInfo {
        }
    }

    /**
     * ReadPeriod is a text label such as the sample's one-day-ago group, not a date range. The
     * records for that group are in ReadList.
     */
    public class PeriodLi {
        public String ReadPeriod;
        /**
         * StudyReadID : 20161104094426
         * ChildCode : a483a1f93eb7
         * ChildName : mu
         * KinshipTerms : 0
         * KinshipName : aplysia
         * BookName : BBBASB
         * ReadDateTime : 2016-01-01 00:17:00
         * ClassCode : eaf6a2fcfced
         * KinshipTermsName : 爸爸
         * LikeDegree : 4
         * LikeFrame : 3
         */

        public ArrayList<ReadLis> ReadList;

        /**
         * One reading record. KinshipTerms is a code, and KinshipTermsName is its display text;
         * the sample pairs "0" with the father label.
         */
        public class ReadLis {
            public String StudyReadID;
            public String ChildCode;
            public String ChildName;
            public String KinshipTerms;
            public String KinshipName;
            public String BookName;
            public String ReadDateTime;
            public String ClassCode;
            public String KinshipTermsName;
            public String LikeDegree;
            /**
             * LikeDegree and LikeFrame are numeric text; the sample values are "4" and "3". Parse
             * them before comparing or adding them.
             */
            public String LikeFrame;
        }
    }
}
