/*
 * Holds a list of Hour entries, each an order and a content string, and declares a Return record
 * with ID, plan state, success, message and count. Hour and Return are inner, non-static classes,
 * so an instance is made as outer.new Hour() from an existing StepSevenReturn. The list field
 * starts null and is stored by reference.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class StepSevenReturn {
    private ArrayList<Hour> ClassHourList;

    public ArrayList<Hour> getClassHourList() {
        return ClassHourList;
    }

    public void setClassHourList(ArrayList<Hour> classHourList) {
        ClassHourList = classHourList;
    }

    public class Hour{
        private String HourOrder;
        private String HourContent;

        public String getHourContent() {
            return HourContent;
        }

        public void setHourContent(String hourContent) {
            HourContent = hourContent;
        }

        /**
         * HourOrder is text; the list keeps entries in the order they were added, which need not
         * follow their HourOrder values.
         */
        public String getHourOrder() {
            return HourOrder;
        }

        public void setHourOrder(String hourOrder) {
            HourOrder = hourOrder;
        }
    }

    public class Return{
        private String ID;
        private String PlanState;
        private String Success;
        private String Message;
        private String Count;

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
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
    }


}
