/*
 * Holds two shapes for a second daily-diligence exchange: a per-child row carrying a child code
 * and one yes/no flag, and a request parameter set naming the user, credentials, type, kind, class
 * and observation day. Both are non-static inner classes, so an instance must be built from an
 * outer object, as in new Diligent_Two_entity().new Parameter().
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 第二个勤勉答题实体类
 */

public class Diligent_Two_entity {

    /**
     * One child's answer: ChildCode identifies the child and Is_1 stays false until set.
     */
    public class DailyList{
        private String ChildCode;
        private boolean Is_1;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public boolean is_1() {
            return Is_1;
        }

        public void setIs_1(boolean is_1) {
            Is_1 = is_1;
        }
    }
    public class Parameter{
        private String UserCode;
        private String PassWord;
        private String TypeCode;
        private String KindCode;
        private  String ClassCode;
        /**
         * Kept as a plain string; nothing here parses or checks its format.
         */
        private String ObservationDay;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String kindCode) {
            KindCode = kindCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getObservationDay() {
            return ObservationDay;
        }

        public void setObservationDay(String observationDay) {
            ObservationDay = observationDay;
        }
    }

}
