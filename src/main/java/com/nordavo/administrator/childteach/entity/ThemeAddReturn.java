/*
 * Models the reply to creating a theme. The new ThemeAID and the status fields Success, Message
 * and Count sit at the top level rather than under a Return block, beside a PagingInfoBean for
 * paging data. All values are Strings, so ThemeAID comes as text such as "220" in the sample.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 创建主题成功后返回主题活动ID
 */
public class ThemeAddReturn {

    /**
     * ThemeAID : 220
     * Success : True
     * Message :
     * Count : 1
     * PagingInfo : {"TotalItems":"1","ItemsPerPage":"1","CurrentPage":"1","TotalPages":"1"}
     */

    private String ThemeAID;
    /**
     * Success holds text. Boolean.parseBoolean("True") returns true because it ignores case, while
     * a plain equals("true") does not match.
     */
    private String Success;
    private String Message;
    /**
     * Count is a String, and Integer.parseInt on it throws NumberFormatException if it is null or
     * non-numeric.
     */
    private String Count;
    /**
     * TotalItems : 1
     * ItemsPerPage : 1
     * CurrentPage : 1
     * TotalPages : 1
     */

    private PagingInfoBean PagingInfo;

    public String getThemeAID() {
        return ThemeAID;
    }

    public void setThemeAID(String ThemeAID) {
        this.ThemeAID = ThemeAID;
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
     * Static, unlike ThemeActivityEntity's inner PageInfo, so new ThemeAddReturn.PagingInfoBean()
     * works without an outer instance.
     */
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
