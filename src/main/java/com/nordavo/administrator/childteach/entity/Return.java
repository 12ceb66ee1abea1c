/*
 * Shared status block: the Success, Message and Count text plus a static nested PagingInfoBean.
 * Every value is a String, and the private fields are reached only through getters and setters,
 * which do no checks or conversion.
 */
package com.nordavo.administrator.childteach.entity;

public class Return {

    /**
     * Success : true
     * Message : 查询成功！
     * Count : 2
     * PagingInfo : {"TotalItems":"2","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"1"}
     */

    private String Success;
    private String Message;
    private String Count;
    /**
     * Null until it is set. The sample fills it even for a single-page result.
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

    /**
     * Static nested class, so it can be created on its own. The sample shows Count "2" with
     * TotalItems "2" on one page of 10.
     */
    public static class PagingInfoBean {
        /**
         * TotalItems : 2
         * ItemsPerPage : 10
         * CurrentPage : 1
         * TotalPages : 1
         */

        private String TotalItems;
        /**
         * Page size as text. In the sample, 2 items at 10 per page give 1 total page, and current
         * page 1 is that page.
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
