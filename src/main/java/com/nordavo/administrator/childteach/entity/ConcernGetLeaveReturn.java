/*
 * Holds a paged leave-list reply: a ReturnBean with the success flag, message, count and
 * PagingInfo, plus a list of LeaveBean rows, one per child. Every value, including counts, flags
 * and page numbers, is kept as a String exactly as the sample JSON above carries it, so callers
 * compare "true" as text and parse numbers themselves. The nested types are static, so each can be
 * built with a plain constructor and no outer instance. Nothing here checks or converts data, and
 * every field stays null until its setter runs.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class ConcernGetLeaveReturn {

    /**
     * Return : {"Success":"true","Message":"","Count":"2","PagingInfo":{"TotalItems":"2","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"0"}}
     */

    private ReturnBean Return;
    /**
     * Rows of the reply; null until set, and nothing here tells an absent list apart from an empty
     * one.
     */
    private List<LeaveBean> Leave;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public List<LeaveBean> getLeave() {
        return Leave;
    }

    public void setLeave(List<LeaveBean> Leave) {
        this.Leave = Leave;
    }

    public static class ReturnBean {
        /**
         * Success : true
         * Message :
         * Count : 2
         * PagingInfo : {"TotalItems":"2","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"0"}
         */

        private String Success;
        private String Message;
        /**
         * Count is a string such as "2" in the sample, where it equals TotalItems; no code here
         * ties it to the size of the Leave list.
         */
        private String Count;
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
             * TotalItems : 2
             * ItemsPerPage : 10
             * CurrentPage : 1
             * TotalPages : 0
             */

            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * TotalPages is stored as sent and never derived here: the sample has TotalItems 2 and
             * ItemsPerPage 10, one page's worth, yet TotalPages "0".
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

    public static class LeaveBean {
        private String ChildCode;
        private String ChildName;
        /**
         * Each coded value has a name field beside it, LeaveType with LeaveTypeName and LeaveState
         * with LeaveStateName; they are set separately, so nothing keeps a code and its name in
         * step.
         */
        private String LeaveType;
        private String LeaveTypeName;
        private String LeaveState;
        private String LeaveStateName;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String ChildCode) {
            this.ChildCode = ChildCode;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String ChildName) {
            this.ChildName = ChildName;
        }

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String LeaveType) {
            this.LeaveType = LeaveType;
        }

        public String getLeaveTypeName() {
            return LeaveTypeName;
        }

        public void setLeaveTypeName(String LeaveTypeName) {
            this.LeaveTypeName = LeaveTypeName;
        }

        public String getLeaveState() {
            return LeaveState;
        }

        public void setLeaveState(String LeaveState) {
            this.LeaveState = LeaveState;
        }

        public String getLeaveStateName() {
            return LeaveStateName;
        }

        public void setLeaveStateName(String LeaveStateName) {
            this.LeaveStateName = LeaveStateName;
        }
    }
}
