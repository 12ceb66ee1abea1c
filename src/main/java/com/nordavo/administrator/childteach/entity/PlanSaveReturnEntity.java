/*
 * Response to a plan save. It returns the new PlanID, the Success, Message and Count text, and the
 * paging counters in a static nested PagingInfoBean. Every value is a String, so callers parse
 * Success and the counts themselves. The sample is a draft-saved reply with a Count of "0".
 */
package com.nordavo.administrator.childteach.entity;

public class PlanSaveReturnEntity {

    /**
     * PlanID : 20161018193800
     * Success : true
     * Message : 添加草稿成功！
     * Count : 0
     * PagingInfo : {"TotalItems":"0","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"0"}
     */

    private String PlanID;
    /**
     * The text "true" or "false". A plain string comparison decides the result, since nothing here
     * converts it to a boolean.
     */
    private String Success;
    private String Message;
    private String Count;
    /**
     * Present even when nothing is listed: the sample reply has zero items and still fills every
     * paging key.
     */
    private PagingInfoBean PagingInfo;

    public String getPlanID() {
        return PlanID;
    }

    public void setPlanID(String PlanID) {
        this.PlanID = PlanID;
    }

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

    /**
     * Static nested class, so it can be created without an enclosing PlanSaveReturnEntity. It has
     * the same shape as Return.PagingInfoBean, but it is a distinct type.
     */
    public static class PagingInfoBean {
        /**
         * TotalItems : 0
         * ItemsPerPage : 10
         * CurrentPage : 1
         * TotalPages : 0
         */

        private String TotalItems;
        /**
         * Text form of the page size. In the sample, 0 items at 10 per page give "0" total pages,
         * while CurrentPage still reads "1".
         */
        private String ItemsPerPage;
        private String CurrentPage;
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
