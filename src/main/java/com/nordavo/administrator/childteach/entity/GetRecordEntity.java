/*
 * Holds an activity-record reply with a typed class-hour list, unlike GetARecordEntity, which
 * leaves the element type open. Each ClassHour pairs an order and a completion value, both
 * strings; MReturn carries string status fields. The nested types are non-static inner classes, so
 * building one by hand needs an outer instance.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 活动记录实体类
 */

public class GetRecordEntity {

    private MReturn Return;
    private String ActivityRecord;
    private ArrayList<ClassHour> ClassHourList;


    public String getActivityRecord() {
        return ActivityRecord;
    }

    public void setActivityRecord(String activityRecord) {
        ActivityRecord = activityRecord;
    }

    public ArrayList<ClassHour> getClassHourList() {
        return ClassHourList;
    }

    public void setClassHourList(ArrayList<ClassHour> classHourList) {
        ClassHourList = classHourList;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public class ClassHour {
        /**
         * Order is a string, so sorting it as text would put "10" before "2"; parse it to sort
         * numerically.
         */
        private String HourOrder;
        /**
         * Completion value kept as text; compare its string value.
         */
        private String IsComplete;

        public String getHourOrder() {
            return HourOrder;
        }

        public void setHourOrder(String hourOrder) {
            HourOrder = hourOrder;
        }

        public String getIsComplete() {
            return IsComplete;
        }

        public void setIsComplete(String isComplete) {
            IsComplete = isComplete;
        }
    }

    public class MReturn{
        private String Success;
        private String Message;
        /**
         * A string such as "3" from the sample output below; parse before arithmetic.
         */
        private String Count;

        /* 输出示例
              "Success":"true"
              "Message":""
              "Count":"3"
          */

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String success) {
            Success = success;
        }
    }
}
