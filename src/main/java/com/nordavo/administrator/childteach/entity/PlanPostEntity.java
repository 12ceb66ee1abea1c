/*
 * Request for creating a plan for a class. For each activity type, it holds a list of course IDs.
 * In the sample, type "1" has two courses and types "2" to "4" have empty lists, so every type can
 * be sent even when no courses are chosen for it.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class PlanPostEntity {

    /**
     * UserCode : 20161006194027
     * PassWord :
     * ClassCode : 20160611142715
     * PlanType : 0
     * ListActivityType : [{"ActivityType":"1","ListCurriculumID":["20161013102520","20161019195709"]},{"ActivityType":"2","ListCurriculumID":[]},{"ActivityType":"3","ListCurriculumID":[]},{"ActivityType":"4","ListCurriculumID":[]}]
     */

    private String UserCode;
    private String PassWord;
    private String ClassCode;
    /**
     * The sample value is "0". Nothing here limits which values are allowed.
     */
    private String PlanType;
    /**
     * One ActivityType entry per type. The sample sends four entries in type order, "1" to "4".
     */
    private ArrayList<ActivityType> ListActivityType;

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

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String PlanType) {
        this.PlanType = PlanType;
    }

    public ArrayList<ActivityType> getListActivityType() {
        return ListActivityType;
    }

    public void setListActivityType(ArrayList<ActivityType> ListActivityType) {
        this.ListActivityType = ListActivityType;
    }

    /**
     * Pairs a type code with its course IDs. It is inner and non-static, so it needs an enclosing
     * PlanPostEntity when created with new in Java.
     */
    public class ActivityType {
        /**
         * ActivityType : 1
         * ListCurriculumID : ["20161013102520","20161019195709"]
         */

        private String ActivityType;
        /**
         * An empty list is valid and means no courses for that type. A null list is a different
         * state, and nothing here turns one into the other.
         */
        private ArrayList<String> ListCurriculumID;

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String ActivityType) {
            this.ActivityType = ActivityType;
        }

        public ArrayList<String> getListCurriculumID() {
            return ListCurriculumID;
        }

        public void setListCurriculumID(ArrayList<String> ListCurriculumID) {
            this.ListCurriculumID = ListCurriculumID;
        }
    }
}
