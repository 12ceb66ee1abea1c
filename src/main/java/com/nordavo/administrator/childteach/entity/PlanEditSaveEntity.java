/*
 * Request for saving an edited plan. It names the user, the password, the plan ID, the plan date,
 * and the activities placed in the plan. Each ActList row pairs an activity type ID with an IsAM
 * flag, and the two sample lines show that the list can grow from two to three entries.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*活动管理中编辑保存*/
public class PlanEditSaveEntity {


    /**
     * UserCode : 20161008142804
     * PassWord :
     * PlanID : 20160704114009
     * PlanDate : 2016-10-19
     * ActivityList : [{"DPlanATypeID":"20161013173636","IsAM":"1"},{"DPlanATypeID":"20160726183801","IsAM":"0"}]
     * ActivityList : [{"DPlanATypeID":"20161013173636","IsAM":"1"},{"DPlanATypeID":"20160726183801","IsAM":"0"},{"DPlanATypeID":"20160704114744","IsAM":"0"}]
     */

    private String UserCode;
    private String PassWord;
    private String PlanID;
    private String PlanDate;
    /**
     * The setter stores the list reference it is given. Entries are sent in list order, and no
     * check here removes duplicate IDs.
     */
    private ArrayList<ActList> ActivityList;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String planID) {
        PlanID = planID;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public ArrayList<ActList> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(ArrayList<ActList> activityList) {
        ActivityList = activityList;
    }

    /**
     * Inner, non-static class, so Java code needs an enclosing PlanEditSaveEntity to create one
     * with new.
     */
    public class ActList {

        /**
         * DPlanATypeID : 20161013173636
         * IsAM : 1
         */

        private String DPlanATypeID;
        /**
         * A string, not a boolean. The samples use "1" and "0".
         */
        private String IsAM;

        public String getDPlanATypeID() {
            return DPlanATypeID;
        }

        public void setDPlanATypeID(String DPlanATypeID) {
            this.DPlanATypeID = DPlanATypeID;
        }

        public String getIsAM() {
            return IsAM;
        }

        public void setIsAM(String IsAM) {
            this.IsAM = IsAM;
        }
    }
}
