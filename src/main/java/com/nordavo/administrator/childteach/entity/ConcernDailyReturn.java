/*
 * Splits the response into a Return part carrying the Success flag and a Concern part carrying one
 * child's code, name and two titled lists of strings. Both parts are inner classes, so each
 * instance belongs to an enclosing ConcernDailyReturn.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 每日关注(Concern/Daily)返回的数据：一个孩子两类日常记录的标题和内容
 */
public class ConcernDailyReturn {

    private MReturn Return;
    private Concern Concern;

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public Concern getConcern() {
        return Concern;
    }

    public void setConcern(Concern concern) {
        Concern = concern;
    }

    public class MReturn {
        /**
         * Success is a String, not a boolean, so callers test it by comparing text.
         */
        private String Success;

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String success) {
            Success = success;
        }
    }

    public class Concern {
        private String ChildCode;
        private String ChildName;
        /**
         * Title1 and Daily1 form the first group and Title2 and Daily2 the second; they are tied
         * together only by their numbering.
         */
        private String Title1;
        private String Title2;
        private List<String> Daily1;
        private List<String> Daily2;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String childName) {
            ChildName = childName;
        }

        public String getTitle1() {
            return Title1;
        }

        public void setTitle1(String title1) {
            Title1 = title1;
        }

        public String getTitle2() {
            return Title2;
        }

        public void setTitle2(String title2) {
            Title2 = title2;
        }

        /**
         * Both lists are returned as held, with no copy, and are null until set.
         */
        public List<String> getDaily1() {
            return Daily1;
        }

        public void setDaily1(List<String> daily1) {
            Daily1 = daily1;
        }

        public List<String> getDaily2() {
            return Daily2;
        }

        public void setDaily2(List<String> daily2) {
            Daily2 = daily2;
        }
    }
}
