/*
 * Models the reply for a teacher activity feedback query. A KindCheckBean block holds check
 * status, checker code and name, check time, activity title and plan state. A ReturnBean status
 * block holds the nested paging data. All values are Strings, so codes such as KindCheck and
 * PlanState come as text like "0" or "1" in the sample and must be compared as strings. The nested
 * classes are static and can be built directly, for example new
 * TeacherFeedBackGetEntity.KindCheckBean().
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 教师活动反馈接口
 */
public class TeacherFeedBackGetEntity {


    /**
     * KindCheck : {"KindCheck":"0","KindChecker":"","KindCheckerName":"","KindCheckTime":"","ActivityTitle":"变废为宝","PlanState":"1"}
     * Return : {"Success":"True","Message":"","Count":1,"PagingInfo":{"TotalItems":"1","ItemsPerPage":"1","CurrentPage":"1","TotalPages":"1"}}
     */

    private KindCheckBean KindCheck;
    /**
     * KindCheck names both this field's type and a String field inside KindCheckBean, so the code
     * value is reached through getKindCheck().getKindCheck().
     */
    private ReturnBean Return;

    public KindCheckBean getKindCheck() {
        return KindCheck;
    }

    public void setKindCheck(KindCheckBean KindCheck) {
        this.KindCheck = KindCheck;
    }

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public static class KindCheckBean {
        /**
         * KindCheck : 0
         * KindChecker :
         * KindCheckerName :
         * KindCheckTime :
         * ActivityTitle : 变废为宝
         * PlanState : 1
         */

        private String KindCheck;
        /**
         * In the sample, the checker, checker name and check time are empty strings rather than
         * absent, so callers must treat "" as well as null as no value.
         */
        private String KindChecker;
        private String KindCheckerName;
        /**
         * KindCheckTime is kept as unparsed text with no format fixed by this class, so parsing it
         * to a date must handle an empty string.
         */
        private String KindCheckTime;
        private String ActivityTitle;
        private String PlanState;

        public String getPlanState() {
            return PlanState;
        }

        public void setPlanState(String PlanState) {
            this.PlanState = PlanState;
        }

        public String getKindCheck() {
            return KindCheck;
        }

        public void setKindCheck(String KindCheck) {
            this.KindCheck = KindCheck;
        }

        public String getKindChecker() {
            return KindChecker;
        }

        public void setKindChecker(String KindChecker) {
            this.KindChecker = KindChecker;
        }

        public String getKindCheckerName() {
            return KindCheckerName;
        }

        public void setKindCheckerName(String KindCheckerName) {
            this.KindCheckerName = KindCheckerName;
        }

        public String getKindCheckTime() {
            return KindCheckTime;
        }

        public void setKindCheckTime(String KindCheckTime) {
            this.KindCheckTime = KindCheckTime;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }
    }

    public static class ReturnBean {
        /**
         * Success : True
         * Message :
         * Count : 1
         * PagingInfo : {"TotalItems":"1","ItemsPerPage":"1","CurrentPage":"1","TotalPages":"1"}
         */

        private String Success;
        private String Message;
        private String Count;
        /**
         * PagingInfo is a separate object that stays null unless set, so check it before reading
         * page values.
         */
        private PagingInfoBean PagingInfo;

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

        public PagingInfoBean getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(PagingInfoBean PagingInfo) {
            this.PagingInfo = PagingInfo;
        }

        public static class PagingInfoBean {
            /**
             * TotalItems : 1
             * ItemsPerPage : 1
             * CurrentPage : 1
             * TotalPages : 1
             */

            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * Each paging value is a String; the sample shows one item, one per page, on page 1 of
             * 1. Integer.parseInt on any of them throws on null or non-digit text.
             */
            private String TotalPages;

            public String getTotalItems() {
                return TotalItems;
            }

            public void setTotalItems(String TotalItems) {
                this.TotalItems = TotalItems;
            }

            public String getItemsPerPage() {
                return ItemsPerPage;
            }

            public void setItemsPerPage(String ItemsPerPage) {
                this.ItemsPerPage = ItemsPerPage;
            }

            public String getCurrentPage() {
                return CurrentPage;
            }

            public void setCurrentPage(String CurrentPage) {
                this.CurrentPage = CurrentPage;
            }

            public String getTotalPages() {
                return TotalPages;
            }

            public void setTotalPages(String TotalPages) {
                this.TotalPages = TotalPages;
            }
        }
    }
}
