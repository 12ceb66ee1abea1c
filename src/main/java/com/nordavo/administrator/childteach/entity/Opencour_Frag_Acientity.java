/*
 * Request sent when an activity is submitted from the class-in-progress screen. It carries the
 * user, the password, the course ID, an overall activity record, and one ClassHourListBean for
 * each class hour. The sample shows the JSON shape: ClassHourList is an array of objects with
 * HourOrder and IsComplete.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

// 开始上课点击请求的请求
public class Opencour_Frag_Acientity {

    /**
     * UserCode : 20161008142804
     * PassWord :
     * CurriculumID : 20161013102520
     * ActivityRecord : 活动提交总评
     * ClassHourList : [{"HourOrder":"1","IsComplete":"1"},{"HourOrder":"2","IsComplete":"2"},{"HourOrder":"3","IsComplete":"3"}]
     */

    private String UserCode;
    private String PassWord;
    private String CurriculumID;
    private String ActivityRecord;
    /**
     * Each entry's HourOrder gives its position, so the list order and HourOrder are separate
     * things. Nothing here sorts the list or checks for duplicates.
     */
    private List<ClassHourListBean> ClassHourList;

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

    public String getCurriculumID() {
        return CurriculumID;
    }

    public void setCurriculumID(String CurriculumID) {
        this.CurriculumID = CurriculumID;
    }

    public String getActivityRecord() {
        return ActivityRecord;
    }

    public void setActivityRecord(String ActivityRecord) {
        this.ActivityRecord = ActivityRecord;
    }

    public List<ClassHourListBean> getClassHourList() {
        return ClassHourList;
    }

    public void setClassHourList(List<ClassHourListBean> ClassHourList) {
        this.ClassHourList = ClassHourList;
    }

    /**
     * Static nested class, so a ClassHourListBean can be created without an enclosing request
     * object.
     */
    public static class ClassHourListBean {
        /**
         * HourOrder : 1
         * IsComplete : 1
         */

        private String HourOrder;
        /**
         * A string flag, not a boolean. The sample holds "1", "2" and "3", so its values are not
         * limited to two states.
         */
        private String IsComplete;

        public String getHourOrder() {
            return HourOrder;
        }

        public void setHourOrder(String HourOrder) {
            this.HourOrder = HourOrder;
        }

        public String getIsComplete() {
            return IsComplete;
        }

        public void setIsComplete(String IsComplete) {
            this.IsComplete = IsComplete;
        }
    }
}
