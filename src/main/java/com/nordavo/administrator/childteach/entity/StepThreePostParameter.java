/*
 * Declares one inner, non-static Parameter record holding user code, password, ID, step and item
 * content as Strings. The outer class has no fields, but an instance of it is needed to build a
 * Parameter, as outer.new Parameter().
 */
package com.nordavo.administrator.childteach.entity;

public class StepThreePostParameter {
    public class Parameter{

        private String PassWord;
        private String ID;
        private String ItemContent;
        /**
         * Stored as text, so a numeric step must be converted to a String before it is passed to
         * setStep.
         */
        private String Step;
        private String UserCode;

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String passWord) {
            PassWord = passWord;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getItemContent() {
            return ItemContent;
        }

        public void setItemContent(String itemContent) {
            ItemContent = itemContent;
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


}
