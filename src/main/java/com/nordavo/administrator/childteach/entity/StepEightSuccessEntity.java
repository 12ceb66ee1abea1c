/*
 * Holds the same four values as StepEightEntity: a begin time, an ActivityInP code and name, and a
 * result record. Here, though, ReturnBean is a static nested class, so new
 * StepEightSuccessEntity.ReturnBean() works on its own and the record keeps no reference to an
 * outer object. All values are Strings, are set and read through plain accessors, and stay null
 * until set.
 */
package com.nordavo.administrator.childteach.entity;

public class StepEightSuccessEntity {
    private ReturnBean Return;
    private String BeginTime;
    private String ActivityInP;
    private String ActivityInPName;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public String getActivityInP() {
        return ActivityInP;
    }

    public void setActivityInP(String ActivityInP) {
        this.ActivityInP = ActivityInP;
    }

    public String getActivityInPName() {
        return ActivityInPName;
    }

    public void setActivityInPName(String ActivityInPName) {
        this.ActivityInPName = ActivityInPName;
    }

    public static class ReturnBean {

        private String ID;
        private String PlanState;
        /**
         * Text, not boolean: a value such as "true" must be compared as a string, and Count
         * likewise needs parsing before arithmetic.
         */
        private String Success;
        private String Message;
        private String Count;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String PlanState) {
            this.PlanState = PlanState;
        }

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String Success) {
            this.Success = Success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }
    }
}
