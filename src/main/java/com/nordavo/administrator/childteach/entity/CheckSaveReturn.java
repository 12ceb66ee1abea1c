/*
 * Holds the result of a check or save call: success and message text, a count, and an optional
 * paging block, all as Strings. PagingInfoBean is a static nested class, so unlike the inner
 * paging classes in the other entities it can be created on its own with new
 * CheckSaveReturn.PagingInfoBean().
 */
package com.nordavo.administrator.childteach.entity;

public class CheckSaveReturn {

    private String Success;
    private String Message;
    private String Count;
    /**
     * Null until setPagingInfo is called; getPagingInfo returns this same object, not a copy.
     */
    private PagingInfoBean PagingInfo;

    public String getSuccess() {
        return Success;
    }

    /**
     * this. is required because the parameter shares the field's name.
     */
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

        private String TotalItems;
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
