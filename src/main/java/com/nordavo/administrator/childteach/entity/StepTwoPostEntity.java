/*
 * Holds the data for step two of a plan, shaped like the JSON sample in the class comment. A
 * Parameter block holds the ID, Step, SourceID, user code and password. A CPlan block holds an
 * activity title and a list of targets, and each target carries a list of assessment code strings.
 * Every field is private, with plain getters and setters and no checks, so null or empty values
 * pass through as given. CPlan, ATarget and Parameter are inner (non-static) classes, so each
 * instance is tied to an enclosing instance.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class StepTwoPostEntity {

    /**
     * Parameter : {"ID":"","Step":"2","SourceID":"","UserCode":"","PassWord":""}
     * CPlan : {"ActivityTitle":"","ATarget":[{"CTargetCode":"","ATargetCode":"","ATargetName":"","AssCode":[""]}]}
     */

    private Parameter Parameter;
    /**
     * The fields share their type names, so inside this class an expression such as CPlan.x
     * resolves to the field, not the class. Write StepTwoPostEntity.CPlan when the type is meant.
     */
    private CPlan CPlan;

    public Parameter getParameter() {
        return Parameter;
    }

    public void setParameter(Parameter Parameter) {
        this.Parameter = Parameter;
    }

    public CPlan getCPlan() {
        return CPlan;
    }

    public void setCPlan(CPlan CPlan) {
        this.CPlan = CPlan;
    }

    /**
     * Being non-static, a CPlan built in code needs an outer object, as in post.new CPlan().
     * setCPlan does not check that the object came from the same post.
     */
    public class CPlan {
        /**
         * ActivityTitle :
         * ATarget : [{"CTargetCode":"","ATargetCode":"","ATargetName":"","AssCode":[""]}]
         */
        private String ActivityTitle;
        private java.util.ArrayList<ATarget> ATarget;

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public java.util.ArrayList<ATarget> getATarget() {
            return ATarget;
        }

        public void setATarget(java.util.ArrayList<ATarget> ATarget) {
            this.ATarget = ATarget;
        }

        /**
         * ATarget is nested one level deeper, so creating one needs a CPlan instance, as in
         * plan.new ATarget().
         */
        public class ATarget {
            /**
             * CTargetCode :
             * ATargetCode :
             * ATargetName :
             * AssCode : [""]
             */

            private String CTargetCode;
            private String ATargetCode;
            private String ATargetName;
            /**
             * Only bare code strings are held here. StepTwo_Entity's ATarget instead pairs each
             * code with a name in its AssIndex list.
             */
            private ArrayList<String> AssCode;

            public String getCTargetCode() {
                return CTargetCode;
            }

            public void setCTargetCode(String CTargetCode) {
                this.CTargetCode = CTargetCode;
            }

            public String getATargetCode() {
                return ATargetCode;
            }

            public void setATargetCode(String ATargetCode) {
                this.ATargetCode = ATargetCode;
            }

            public String getATargetName() {
                return ATargetName;
            }

            public void setATargetName(String ATargetName) {
                this.ATargetName = ATargetName;
            }

            public ArrayList<String> getAssCode() {
                return AssCode;
            }

            public void setAssCode(ArrayList<String> AssCode) {
                this.AssCode = AssCode;
            }
        }
    }

    public class Parameter {
        /**
         * ID :
         * Step : 2
         * SourceID :
         * UserCode :
         * PassWord :
         */

        private String ID;
        /**
         * Step is a String, and the sample carries the text "2" rather than a number.
         */
        private String Step;
        private String SourceID;
        private String UserCode;
        private String PassWord;

        public String getSourceID() {
            return SourceID;
        }

        public void setSourceID(String SourceID) {
            this.SourceID = SourceID;
        }

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String PassWord) {
            this.PassWord = PassWord;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStep() {
            return Step;
        }

        public void setStep(String Step) {
            this.Step = Step;
        }
    }
}
