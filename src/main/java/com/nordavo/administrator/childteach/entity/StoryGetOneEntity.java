/*
 * Models a single-story reply. It holds a ReturnBean status block with a nested PagingInfoBean,
 * plus Story, a plain String that in the sample holds a relative file path rather than an object.
 * ReturnBean and PagingInfoBean are static nested classes, so they can be created without an outer
 * instance, for example new StoryGetOneEntity.ReturnBean().
 */
package com.nordavo.administrator.childteach.entity;

public class StoryGetOneEntity {

    /**
     * Return : {"Success":"True","Message":"","Count":1,"PagingInfo":{"TotalItems":"1","ItemsPerPage":"1","CurrentPage":"1","TotalPages":"1"}}
     * Story : ..\\UploadFile\\Story\\2773517667531534L-S六级上册27我不知道.docx
     */

    private ReturnBean Return;
    /**
     * Story is kept as raw text. The sample path uses backslash separators and a leading ..
     * segment, so any URL or file path built from it must account for both.
     */
    private String Story;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public String getStory() {
        return Story;
    }

    public void setStory(String Story) {
        this.Story = Story;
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
        /**
         * Count and the paging values are all Strings. The sample has Count 1 with one page of one
         * item. Parsing any of them to a number throws NumberFormatException on null or
         * non-numeric text.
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
             * TotalItems : 1
             * ItemsPerPage : 1
             * CurrentPage : 1
             * TotalPages : 1
             */

            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * TotalPages is not derived here from TotalItems and ItemsPerPage; whatever value is
             * set is returned unchanged.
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
