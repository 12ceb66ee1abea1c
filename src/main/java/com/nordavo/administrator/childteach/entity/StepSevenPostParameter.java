package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * Step-seven request: a Parameter type and a public hour list.
 */
public class StepSevenPostParameter {
    public class Parameter{
        private String UserCode;
        private String PassWord;
        private String ID;
        private String Step;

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

        public String getStep() {
            return Step;
        }

        public void setStep(String step) {
            Step = step;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }
    }


    /**
     * Public and unset by default, so it is null until assigned. Transient: each Hour and Parameter points back at
     * this object, and xUtils' JSON body (which skips transient fields) would otherwise follow that loop endlessly.
     */
    public transient ArrayList<Hour> ClassHourList;

    /**
     * One class hour; HourOrder is a String, so order compares lexically.
     */
    public class Hour{
        private String HourOrder;
        private String HourContent;

        public String getHourContent() {
            return HourContent;
        }

        public void setHourContent(String hourContent) {
            HourContent = hourContent;
        }

        public String getHourOrder() {
            return HourOrder;
        }

        public void setHourOrder(String hourOrder) {
            HourOrder = hourOrder;
        }
    }
}
