/*
 * Holds the list of courses that have not yet been organised, as a list of HageList rows, plus a
 * separate Returnn status type. Both nested types are inner, non-static classes, so each instance
 * keeps a reference to an enclosing Noknotcourse_entity. The outer class also implements
 * Serializable, which lets the inner objects be serialized along with that enclosing object.
 */
package com.nordavo.administrator.childteach.entity;

import java.io.Serializable;
import java.util.ArrayList;

/*园长:未组织的课程*/
public class Noknotcourse_entity implements Serializable {

    /**
     * Stays null until it is assigned, so callers must check it before iterating; an empty list
     * means there are no unorganised courses.
     */
    public ArrayList<HageList> HPageList;



    /**
     * One course row. Every field is a String, including the numeric-looking ones, so TimeDiff and
     * the codes must be parsed by the caller. BeginTime keeps the slash-separated date-and-time
     * text exactly as it is received.
     */
    public class HageList implements Serializable{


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

        /**
         * PlanState is declared apart from the sample block below and has no example value; its
         * getter and setter sit at the end of the class.
         */
        public String PlanState;
        /**
         * CurriculumID : 20160626140628
         * ActivityTitle : 生生不息
         * BeginTime : 2016/6/30 10:00:00
         * TimeDiff : 1
         * ClassCode : 20160625203919
         * ClassName : 地理二班
         * CreatePerson : 1001
         * CreatePName : ??
         */


        public String CurriculumID;
        /**
         * The field names match the JSON keys in the sample above, including its capitalisation,
         * so renaming a field breaks the match with that key.
         */
        public String ActivityTitle;
        public String BeginTime;
        public String TimeDiff;
        public String ClassCode;
        public String ClassName;
        public String CreatePerson;
        public String CreatePName;

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String planState) {
            PlanState = planState;
        }
    }

    /**
     * Pairs an ID and PlanState with the Success, Message and Count trio. Success is kept as the
     * text "true" or "false", not as a boolean.
     */
    public class Returnn implements Serializable{


        /**
         * Success : false
         * Message : 请传入正确的账号数据！
         * Count : 0
         */

        public String ID;
        /**
         * Has the same name as HageList.PlanState but is a separate field, with no link to any
         * course row.
         */
        public String PlanState;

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

        /**
         * Count is text: the sample pairs "0" with a failure message, so parse it before doing any
         * arithmetic on it.
         */
        public String Success;
        public String Message;
        public String Count;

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
