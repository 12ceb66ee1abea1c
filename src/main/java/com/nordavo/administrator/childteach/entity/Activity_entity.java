/*
 * Declares a Return shape and a list of page rows, each row pairing a class with an activity, its
 * creator, begin time, plan state and time difference, all as public String fields with no
 * accessors.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Activity_entity {
    public class Return{
        public String Success;
        public String Message;
        public String Count;
        public String ID;
        public String PlanState;
    }
    public ArrayList<MHPageList> HPageList;
    public class MHPageList{
        public String ClassCode;
        public String CreatePerson;
        public String ClassName;
        public String ActivityTitle;
        public String BeginTime;
        public String PlanState;
        public String TimeDiff;
        public String CreatePName;
        public String CurriculumID;
    }
}
