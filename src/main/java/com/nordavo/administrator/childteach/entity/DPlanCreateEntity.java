/*
 * Models a reply about plans for one date. It holds PlanDate, an MReturn with success flag,
 * message, count, a PlanID and paging info, and DPlanCreateList, the rows with title, IsAM, state,
 * time text, creator and class. MReturn, its MPageingInfo, and PlanCreateList are inner,
 * non-static classes, so each needs an enclosing instance, and MPageingInfo needs an MReturn.
 * Every value is a string kept as received, with getters and setters only.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class DPlanCreateEntity {

    /**
     * Return : {"Success":"true","Message":"","Count":"25","PagingInfo":{"TotalItems":"25","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"3"}}
     * PlanDate : 2016-08-20
     */

    private String PlanDate;
    /**
     * Success : true
     * Message :
     * Count : 25
     * PagingInfo : {"TotalItems":"25","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"3"}
     */

    private MReturn Return;

    /**
     * Rows for the date in PlanDate; null until set, and an empty list is not told apart from a
     * missing one.
     */
    private ArrayList<PlanCreateList> DPlanCreateList;

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public ArrayList<PlanCreateList> getDPlanCreateList() {
        return DPlanCreateList;
    }

    public void setDPlanCreateList(ArrayList<PlanCreateList> DPlanCreateList) {
        this.DPlanCreateList = DPlanCreateList;
    }

    public class MReturn {
        private String Success;
        private String Message;
        private String Count;


        /**
         * The type is spelled MPageingInfo but the field is PagingInfo; the field name, not the
         * type name, is the one that lines up with the PagingInfo key in the sample above.
         */
        private MPageingInfo PagingInfo;

        public String getPlanID() {
            return PlanID;
        }

        public void setPlanID(String planID) {
            PlanID = planID;
        }

        /**
         * PlanID has no key in the sample Return above, so it stays null unless set; it is
         * declared after its accessors, which Java allows since member order has no effect.
         */
        private String PlanID;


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

        public MPageingInfo getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(MPageingInfo pagingInfo) {
            PagingInfo = pagingInfo;
        }

        public class MPageingInfo {
            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * TotalPages here agrees with ceiling division: 25 items at 10 per page fill pages of
             * 10, 10 and 5, so "3" in the sample, while other replies in this package show "0" for
             * small totals, so the value is stored, not computed.
             */
            private String TotalPages;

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

    public class PlanCreateList {
        /**
         * IsAM is kept as a string rather than a boolean, so testing it is a text comparison left
         * to the caller.
         */
        private String IsAM;
        private String ActivityTitle;
        private String PlanState;
        private String TimeDiff;
        private String CreatePersonCode;
        private String CreatePersonName;

        /**
         * The DPlanATypeID accessors sit above the field declarations; declaration order inside a
         * class has no effect in Java.
         */
        public String getDPlanATypeID() {
            return DPlanATypeID;
        }

        public void setDPlanATypeID(String DPlanATypeID) {
            this.DPlanATypeID = DPlanATypeID;
        }
        /**
         * ClassCode with ClassName and CreatePersonCode with CreatePersonName each pair a code
         * with a name and are set separately, so nothing keeps each pair in step.
         */
        private String ClassCode;
        private String ClassName;
        private String DPlanATypeID;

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
