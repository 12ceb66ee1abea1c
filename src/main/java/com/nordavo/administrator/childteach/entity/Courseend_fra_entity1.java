/*
 * Groups a course-plan detail reply with three parts. CPlanI holds one plan's title, theme,
 * concept, type and stage codes with names, extension, preparation, process, order, start time and
 * creator. Return holds the success flag, message and count, and ATargetGroup lists rows linking a
 * curriculum id to CTarget, ATarget and Ass code-name pairs. All members are public strings in
 * inner classes, so instances need an enclosing Courseend_fra_entity1.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Courseend_fra_entity1 {
    /**
     * The field is named CPlanI while its type is CPlan; anything looking it up by field name must
     * use CPlanI.
     */
    public CPlan CPlanI;
    public Returnn Return;
    public ArrayList<ATargetGroupp> ATargetGroup;

    public class Returnn{
        public String Success;
        public String Message;
        public String Count;
    }
    public class ATargetGroupp{
        public String CurriculumID;
        public String CTargetCode;
        public String CTargetName;
        public String ATargetCode;
        public String ATargetName;
        public String AssCode;
        public String AssName;
    }
    public class CPlan{
        public String ActivityTitle;
        public String ThemeATitle;
        public String MainConcept;
        public String ActivityType;
        public String ActivityTypeName;
        public String ActivityStage;
        public String ActivityStageName;
        public String ACTExtend;
        public String ACTPreparation;
        public String ACTProcess;
        public String ActivityOrder;
        public String CurriculumID;
        public String BeginTime;
        public String CreatePerson;
        public String CreatePersonName;
        public String FamilyLList;
    }

}
