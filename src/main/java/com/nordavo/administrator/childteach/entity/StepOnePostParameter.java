/*
 * Declares two inner record types. Parameter holds an ID, user code and password, and CPlan holds
 * class code, activity stage, order and type, main concept, and theme ID and title. The outer
 * class has no fields of its own, and both inner classes are non-static. A caller therefore first
 * creates a StepOnePostParameter and then each record as outer.new Parameter() or outer.new
 * CPlan(). Nothing here connects the two records.
 */
package com.nordavo.administrator.childteach.entity;

public class StepOnePostParameter {
    public class Parameter{
        private String ID;
        private String PassWord;
        private String UserCode;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }
    }

    public class CPlan{
        private String ClassCode;
        private String ActivityStage;
        /**
         * This and the other values are Strings with no range or format check; an empty string is
         * stored as given.
         */
        private String ActivityOrder;
        private String MainConcept;
        private String ThemeAID;
        private String ThemeATitle;
        private String ActivityType;

        public String getActivityOrder() {
            return ActivityOrder;
        }

        public void setActivityOrder(String activityOrder) {
            ActivityOrder = activityOrder;
        }

        public String getActivityStage() {
            return ActivityStage;
        }

        public void setActivityStage(String activityStage) {
            ActivityStage = activityStage;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getMainConcept() {
            return MainConcept;
        }

        public void setMainConcept(String mainConcept) {
            MainConcept = mainConcept;
        }

        public String getThemeAID() {
            return ThemeAID;
        }

        public void setThemeAID(String themeAID) {
            ThemeAID = themeAID;
        }

        public String getThemeATitle() {
            return ThemeATitle;
        }

        public void setThemeATitle(String themeATitle) {
            ThemeATitle = themeATitle;
        }
    }
}
