/*
 * Activity record and class-hour list for a class, plus a Return status type. Unlike
 * Opencour_Frag_Acientity, its fields are public and its nested types are inner, non-static
 * classes.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Opencoure_frag_Activ_entity {


    /**
     * ClassHourList : [{"HourOrder":"1","IsComplete":"1"},{"HourOrder":"2","IsComplete":"2"},{"HourOrder":"3","IsComplete":"3"}]
     * ActivityRecord : string
     */

    public String ActivityRecord;
    public ArrayList<ClassHour> ClassHourList;

    /**
     * Submission result. Success, Message and Count are all strings, and the sample pairs a
     * failure message with a Count of "1".
     */
    public class Return {
        /**
         * Success : false
         * Message : 提交失败！
         * Count : 1
         */

        public String Success;
        public String Message;
        public String Count;
    }

    public class ClassHour {
        /**
         * HourOrder : 1
         * IsComplete : 1
         */

        public String HourOrder;
        public String IsComplete;
    }
}
