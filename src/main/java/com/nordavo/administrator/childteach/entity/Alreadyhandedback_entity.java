/*
 * Pairs one Study_Onee record, which holds a study item's title, times, creator, content, kinship
 * and IsBack flag as strings, with an ArrayList of target strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Alreadyhandedback_entity {
    public class Return{
        public String Success;
        public String Message;
        public String Count;
        public class PagingInfo{

        }
    }
    public Study_Onee Study_One;

    /**
     * Plain strings, unlike the typed row classes elsewhere; null until assigned.
     */
    public ArrayList<String> ATarget;

    public class Study_Onee{
        public String FamilyLList;
        public String ActivityTitle;
        public String BeginTime;
        public String CreatePersonName;
        public String FStudyContent;
        public String KinshipName;
        public String IsBack;
        public String CreatePerson;
        public String StudyTime;
    }
}
