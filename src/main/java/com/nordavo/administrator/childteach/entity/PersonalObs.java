package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*每日观察*/
public class PersonalObs {


    /**
     * ChildName : 人
     * ChildCode : 20161018161200
     * KindCode : 1
     * ClassCode : 20160615174257
     * TypeCode : 1
     * Is_1 : false
     * Is_2 : false
     * Is_3 : true
     * Is_4 : true
     * Is_5 : false
     * ObservationDay : 2016-10-19 10:58:00
     * DailyID : 20161019105710
     */

    public ArrayList<DaList> DailyList;

    /**
     * Success and Count are strings, for example "true" and "1".
     */
    public class Return {
        /**
         * Success : true
         * Message : 提交成功！
         * Count : 1
         */

        public String Success;
        public String Message;
        public String Count;

    }

    public class DaList {
        public String ChildName;
        public String ChildCode;
        public String KindCode;
        public String ClassCode;
        public String TypeCode;
        /**
         * A missing key reads as false, the same as an explicit false.
         */
        public boolean Is_1;
        public boolean Is_2;
        public boolean Is_3;
        public boolean Is_4;
        public boolean Is_5;
        public String ObservationDay;
        public String DailyID;
    }
}
