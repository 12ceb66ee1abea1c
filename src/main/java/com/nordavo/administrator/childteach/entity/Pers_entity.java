/*
 * Daily observation data, split into the query Parameter block and a DailyList of per-type rows.
 * Each row keeps five boolean checks, Is_1 to Is_5.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*老师与园长:每日观察*/
public class Pers_entity {


    /**
     * Parameter : {"KindCode":"1","ClassCode":"20160411135415","PassWord":"","TypeCode":"1","ObservationDay":"2016-12-16","UserCode":"20160615174257","ChildCode":"hello"}
     * DailyList : [{"TypeCode":"1","Is_1":true,"Is_2":true,"Is_3":true,"Is_4":true,"Is_5":false},{"TypeCode":"2","Is_1":true,"Is_2":true,"Is_3":true,"Is_4":false,"Is_5":false}]
     */

    public Parameter Parameter;
    /**
     * One row for each TypeCode. The sample has rows for types "1" and "2", and each row has its
     * own five flags.
     */
    public ArrayList<DailyList> DailyList;

    /**
     * Holds the query keys that identify the kindergarten, class, type, observation day, user and
     * child. ObservationDay is a text date.
     */
    public class Parameter {
        /**
         * KindCode : 1
         * ClassCode : 20160411135415
         * PassWord :
         * TypeCode : 1
         * ObservationDay : 2016-12-16
         * UserCode : 20160615174257
         * ChildCode : hello
         */

        public String KindCode;
        public String ClassCode;
        public String PassWord;
        public String TypeCode;
        public String ObservationDay;
        public String UserCode;
        public String ChildCode;
    }

    public class DailyList {
        /**
         * TypeCode : 1
         * Is_1 : true
         * Is_2 : true
         * Is_3 : true
         * Is_4 : true
         * Is_5 : false
         */

        public String TypeCode;
        /**
         * Real booleans, unlike the string flags elsewhere in this package. A missing value stays
         * false, because that is the default for a boolean field.
         */
        public boolean Is_1;
        public boolean Is_2;
        public boolean Is_3;
        public boolean Is_4;
        public boolean Is_5;
    }
}
