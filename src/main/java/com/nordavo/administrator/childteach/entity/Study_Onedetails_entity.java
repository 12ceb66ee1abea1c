/*
 * Holds one detail record in the public field study_Read, with child, kinship, read-time, book and
 * like fields. LikeDegree is a float and the rest are Strings. The nested classes are inner, so a
 * Study_Read needs an enclosing instance.
 */
package com.nordavo.administrator.childteach.entity;

public class Study_Onedetails_entity {


    public Study_Read study_Read;

    public class Return {
        public String Success;
        public String Message;
        public String Count;

        public class PagingInfo {

        }

    }

    public class Study_Read {
        public String StudyReadID;
        public String ClassCode;
        public String ChildCode;
        public String ChildName;
        public String KinshipTerms;
        public String KinshipTermsName;
        public String KinshipName;
        public String ReadDateTime;
        public String BookName;
        public float LikeDegree;
        public String LikeFrame;
    }
}
