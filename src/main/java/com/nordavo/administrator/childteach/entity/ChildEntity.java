/*
 * Wraps a list of children, each a code and name pair, with a result block whose Success, Message,
 * Count and paging values are Strings. ReturnBean and its PagingInfoBean are non-static inner
 * classes, so a PagingInfoBean needs a ReturnBean, which needs a ChildEntity. Accessors store and
 * return fields as given, with no checks.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class ChildEntity {

    private ReturnBean Return;

    /**
     * Typed as java.util.List, so any List implementation can be set; the getter returns that same
     * instance.
     */
    private List<ChildListBean> ChildList;

    public ReturnBean getReturn() {
        return Return;
    }

    /**
     * Parameter and field share a name, so this. is what makes the assignment reach the field.
     */
    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public List<ChildListBean> getChildList() {
        return ChildList;
    }

    public void setChildList(List<ChildListBean> ChildList) {
        this.ChildList = ChildList;
    }

    public class ReturnBean {

        private String Success;
        private String Message;
        private String Count;
        /**
         * Null unless setPagingInfo is called; getPagingInfo hands back this object itself.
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
         * Four paging numbers as Strings; TotalPages is stored as given, not worked out from
         * TotalItems and ItemsPerPage.
         */
        public class PagingInfoBean {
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

    /**
     * One child entry: MCode and MName are its only data, with no check that either is set.
     */
    public class ChildListBean {
        private String MCode;
        private String MName;

        public String getMCode() {
            return MCode;
        }

        public void setMCode(String MCode) {
            this.MCode = MCode;
        }

        public String getMName() {
            return MName;
        }

        public void setMName(String MName) {
            this.MName = MName;
        }
    }
}
