/*
 * Holds two records. Plan describes a curriculum plan: class code, creator, creation time, state,
 * theme, main concept, and activity order and type. MReturn carries ID, plan state, success,
 * message and count. Both are inner, non-static classes, so each must be created from an existing
 * StepOneGetEntity, as entity.new Plan() or entity.new MReturn(), and keeps a hidden reference to
 * it. The outer object only stores the two references passed to its setters, and both start null.
 */
package com.nordavo.administrator.childteach.entity;

public class StepOneGetEntity {
    /**
     * Field CPlan has type Plan; the accessor names getCPlan and setCPlan follow the field name,
     * not the type.
     */
    private Plan CPlan;
    private MReturn Return;

    public Plan getCPlan() {
        return CPlan;
    }

    public void setCPlan(Plan CPlan) {
        this.CPlan = CPlan;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }



    /**
     * Every field is a String, including ActivityOrder, so values sorted as stored put "10" before
     * "9" unless they are parsed first.
     */
    public class Plan{
        private String CurriculumID;
        private String ClassCode;
        private String CreateTime;
        private String CreatePerson;
        /**
         * PlanState also exists on MReturn; the two are separate fields and nothing here keeps
         * them equal.
         */
        private String PlanState;
        private String ThemeAID;
        private String ThemeATitle;
        private String MainConcept;
        private String ActivityState;
        private String ActivityOrder;
        private String ActivityType;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String curriculumID) {
            CurriculumID = curriculumID;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String createPerson) {
            CreatePerson = createPerson;
        }

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String planState) {
            PlanState = planState;
        }

        public String getThemeAID() {
            return ThemeAID;
        }

        public void setThemeAID(String themeAID) {
            ThemeAID = themeAID;
        }

        public String getThemeATitle() {
            return ThemeATitle;
        }

        public void setThemeATitle(String themeATitle) {
            ThemeATitle = themeATitle;
        }

        public String getMainConcept() {
            return MainConcept;
        }

        public void setMainConcept(String mainConcept) {
            MainConcept = mainConcept;
        }

        public String getActivityState() {
            return ActivityState;
        }

        public void setActivityState(String activityState) {
            ActivityState = activityState;
        }

        public String getActivityOrder() {
            return ActivityOrder;
        }

        public void setActivityOrder(String activityOrder) {
            ActivityOrder = activityOrder;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }
    }

    /**
     * Has the same five String fields as the result classes in the step eight holders, but it is
     * declared inside this class, so it is a distinct type that cannot be assigned to or from
     * them.
     */
    public class MReturn{
        private String ID;
        private String PlanState;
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
