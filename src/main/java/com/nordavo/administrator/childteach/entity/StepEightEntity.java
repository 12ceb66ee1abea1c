/*
 * Holds an ActivityInP code with its name, a begin time, and an MReturn result with ID, plan
 * state, success, message and count, all as Strings. MReturn is an inner, non-static class. It can
 * only be created through an existing StepEightEntity, as entity.new MReturn(), and each instance
 * keeps a hidden reference to that outer object.
 */
package com.nordavo.administrator.childteach.entity;

public class StepEightEntity {
    private String ActivityInP;
    private String ActivityInPName;
    private String BeginTime;
    private MReturn Return;

    public String getActivityInP() {
        return ActivityInP;
    }

    public void setActivityInP(String activityInP) {
        ActivityInP = activityInP;
    }

    public String getActivityInPName() {
        return ActivityInPName;
    }

    public void setActivityInPName(String activityInPName) {
        ActivityInPName = activityInPName;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public class MReturn {
        private String ID;
        private String PlanState;
        /**
         * Success and Count are text, so Success is compared as a string and Count needs parsing:
         * Integer.parseInt("2") gives 2, and non-numeric text throws NumberFormatException.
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

        public void setPlanState(String planState) {
            PlanState = planState;
        }

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String success) {
            Success = success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
