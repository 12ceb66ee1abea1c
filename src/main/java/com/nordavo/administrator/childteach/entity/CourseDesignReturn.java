/*
 * Models a course-listing reply whose only outer field is HPageList, a list of Course rows, each
 * with its curriculum id, title, start time, class, creator and plan state. Return and Course are
 * inner, non-static classes, so creating one directly needs an existing CourseDesignReturn, as in
 * outer.new Course(). Fields are public and also have getters and setters, so they can be read or
 * written either way. All values stay as strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class CourseDesignReturn {
    public ArrayList<Course> getHPageList() {
        return HPageList;
    }

    public void setHPageList(ArrayList<Course> HPageList) {
        this.HPageList = HPageList;
    }

    /**
     * Public as well as reachable through the accessors above; null until set.
     */
    public ArrayList<Course> HPageList;


    /**
     * Return adds PlanState and ID to the usual Success, Message and Count; Success is a string,
     * so it is tested as text such as "true".
     */
    public class Return{
        public String Success;
        public String Message;
        public String Count;
        public String PlanState;
        public String ID;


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

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String planState) {
            PlanState = planState;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }

    public class Course{

        /**
         * CurriculumID identifies the course row; ClassCode with ClassName and CreatePerson with
         * CreatePName each pair a code-like field with a name field, set independently.
         */
        public String CurriculumID;
        public String ActivityTitle;
        public String BeginTime;
        /**
         * TimeDiff is a free string kept as received; nothing here computes it from BeginTime.
         */
        public String TimeDiff;
        public String ClassCode;
        public String ClassName;
        public String CreatePerson;
        public String CreatePName;
        public String PlanState;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String curriculumID) {
            CurriculumID = curriculumID;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public String getTimeDiff() {
            return TimeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            TimeDiff = timeDiff;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String createPerson) {
            CreatePerson = createPerson;
        }

        public String getCreatePName() {
            return CreatePName;
        }

        public void setCreatePName(String createPName) {
            CreatePName = createPName;
        }

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String planState) {
            PlanState = planState;
        }
    }
}
