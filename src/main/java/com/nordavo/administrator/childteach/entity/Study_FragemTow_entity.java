/*
 * Holds study periods as public fields with no accessors. Each period has a StudyPeriod label and
 * a list of study records carrying child, activity title, time and IsBack text. The nested classes
 * are inner, so their instances need an enclosing object.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Study_FragemTow_entity {

    public ArrayList<PeriodListt> PeriodList;

    public class Return {
        public String Success;
        public String Message;
        public String Count;
        public class PagingInfo{

        }

    }

    public class PeriodListt {
        public String StudyPeriod;
        public ArrayList<StudyListt> StudyList;
        public class StudyListt{
            public String StudyStudyID;
            public String ChildCode;
            public String ChildName;
            public String ActivityTitle;
            public String StudyTime;
            public String IsBack;
        }
    }



}
