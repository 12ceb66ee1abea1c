/*
 * Plan details for the side menu on the class-in-progress screen. It holds a plan date, a list of
 * planned activities (PlanCreateList), and a Return status block that carries paging data and the
 * plan ID. The sample in the Javadoc shows the keys of MReturn, not PlanDate. All values are
 * strings, and every nested type is an inner, non-static class.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/*开始上课的侧滑菜单(语音,目标<颜色>,课时)*/
public class PlanDetailEntity {

    /**
     * Success : true
     * Message :
     * Count : 1
     * PagingInfo : {"TotalItems":"1","ItemsPerPage":"1","CurrentPage":"1","TotalPages":"1"}
     * PlanID : 20160722175551
     */

    private String PlanDate;
    /**
     * The planned activities. Each row has an IsAM flag and a PlanState, and nothing here sorts or
     * groups the rows.
     */
    private ArrayList<PlanCreateList> DPlanCreateList;
    /**
     * Named Return, with capitalisation matching the response key. Accessed through getReturn and
     * setReturn.
     */
    private MReturn Return;

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public ArrayList<PlanCreateList> getDPlanCreateList() {
        return DPlanCreateList;
    }

    public void setDPlanCreateList(ArrayList<PlanCreateList> DPlanCreateList) {
        this.DPlanCreateList = DPlanCreateList;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Status of the response: a Success text, a Message, a Count, paging info and the PlanID. In
     * the sample, Count "1" matches TotalItems "1".
     */
    public class MReturn {
        private String Success;
        private String Message;
        private String Count;
        /**
         * Describes only the page that was returned. Nothing in this class moves between pages.
         */
        private MPagingInfo PagingInfo;
        /**
         * The plan identifier, which is what a later edit request such as PlanEditSaveEntity uses
         * in its PlanID.
         */
        private String PlanID;

        public String getPlanID() {
            return PlanID;
        }

        public void setPlanID(String planID) {
            PlanID = planID;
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

        public MPagingInfo getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(MPagingInfo pagingInfo) {
            PagingInfo = pagingInfo;
        }

        /**
         * Paging counters stored as strings, so parse them before any arithmetic. In the sample, 1
         * item at 1 per page gives 1 total page, and current page 1 is also the last page.
         */
        public class MPagingInfo {
            /*总的页数*/
            private String TotalPages;
            /*当前的页数*/
            private String CurrentPage;
            /*每页的条数*/
            private String ItemsPerPage;
            /*总的条数*/
            private String TotalItems;

            public String getTotalItems() {
                return TotalItems;
            }

            public void setTotalItems(String totalItems) {
                TotalItems = totalItems;
            }

            public String getItemsPerPage() {
                return ItemsPerPage;
            }

            public void setItemsPerPage(String itemsPerPage) {
                ItemsPerPage = itemsPerPage;
            }

            public String getCurrentPage() {
                return CurrentPage;
            }

            public void setCurrentPage(String currentPage) {
                CurrentPage = currentPage;
            }

            public String getTotalPages() {
                return TotalPages;
            }

            public void setTotalPages(String totalPages) {
                TotalPages = totalPages;
            }
        }
    }

    /**
     * One planned activity row. Its DPlanATypeID and IsAM pair has the same shape as
     * PlanEditSaveEntity.ActList.
     */
    public class PlanCreateList {
        private String DPlanATypeID;
        /**
         * A text flag; in the edit sample, "1" and "0" split activities between the two halves of
         * the day.
         */
        private String IsAM;
        private String ActivityTitle;
        private String PlanState;
        private String TimeDiff;
        /**
         * The creator's code and name are stored separately; ClassCode and ClassName below are
         * split the same way.
         */
        private String CreatePersonCode;
        private String CreatePersonName;
        private String ClassCode;
        private String ClassName;

        public String getDPlanATypeID() {
            return DPlanATypeID;
        }

        public void setDPlanATypeID(String DPlanATypeID) {
            this.DPlanATypeID = DPlanATypeID;
        }

        public String getIsAM() {
            return IsAM;
        }

        public void setIsAM(String isAM) {
            IsAM = isAM;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String planState) {
            PlanState = planState;
        }

        public String getTimeDiff() {
            return TimeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            TimeDiff = timeDiff;
        }

        public String getCreatePersonCode() {
            return CreatePersonCode;
        }

        public void setCreatePersonCode(String createPersonCode) {
            CreatePersonCode = createPersonCode;
        }

        public String getCreatePersonName() {
            return CreatePersonName;
        }

        public void setCreatePersonName(String createPersonName) {
            CreatePersonName = createPersonName;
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
    }
}
