/*
 * Models the stage list of a theme activity: a ReturnBean status block with paging data and a flat
 * List of StageListBean rows. Each row repeats ThemeAID, the stage code, stage name and title, and
 * adds a CurriculumID. In the sample, seven rows cover two stages, four under ActivityStage "0"
 * and three under "1". Grouping rows by stage is not done here and has to be derived from
 * ActivityStage. Both nested types are static, and all values are Strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class ThemeActivityDetailEntity {

    /**
     * StageList : [{"ThemeAID":"238","CurriculumID":"NONE","ActivityStage":"0","ActivityStageName":"阶段一","StageTitle":"分享故事、海报的主题阶段"},{"ThemeAID":"238","CurriculumID":"C176491","ActivityStage":"0","ActivityStageName":"阶段一","StageTitle":"分享故事、海报的主题阶段"},{"ThemeAID":"238","CurriculumID":"C176929","ActivityStage":"0","ActivityStageName":"阶段一","StageTitle":"分享故事、海报的主题阶段"},{"ThemeAID":"238","CurriculumID":"C176913","ActivityStage":"0","ActivityStageName":"阶段一","StageTitle":"分享故事、海报的主题阶段"},{"ThemeAID":"238","CurriculumID":"NONE","ActivityStage":"1","ActivityStageName":"阶段二","StageTitle":"小导游分析数据的主题阶段"},{"ThemeAID":"238","CurriculumID":"C176694","ActivityStage":"1","ActivityStageName":"阶段二","StageTitle":"小导游分析数据的主题阶段"},{"ThemeAID":"238","CurriculumID":"C176892","ActivityStage":"1","ActivityStageName":"阶段二","StageTitle":"小导游分析数据的主题阶段"}]
     * Return : {"Success":"True","Message":"","Count":7,"PagingInfo":{"TotalItems":"7","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"1"}}
     */

    private ReturnBean Return;
    /**
     * The list is stored as given, without copying or sorting, so row order is whatever the setter
     * received.
     */
    private List<StageListBean> StageList;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public List<StageListBean> getStageList() {
        return StageList;
    }

    public void setStageList(List<StageListBean> StageList) {
        this.StageList = StageList;
    }

    public static class ReturnBean {
        /**
         * Success : True
         * Message :
         * Count : 7
         * PagingInfo : {"TotalItems":"7","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"1"}
         */

        private String Success;
        private String Message;
        /**
         * Count equals the number of rows in the sample (7), but nothing here ties it to
         * StageList.size(), so use the list size when iterating.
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
             * TotalItems : 7
             * ItemsPerPage : 10
             * CurrentPage : 1
             * TotalPages : 1
             */

            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * TotalPages is stored, not computed; the sample's 7 items at 10 per page match ceil(7
             * / 10) = 1 page. If the other paging values change, that figure has to be worked out
             * again outside this class.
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

    /**
     * Static, so rows can be built directly with new ThemeActivityDetailEntity.StageListBean() and
     * filled through the setters.
     */
    public static class StageListBean {
        /**
         * ThemeAID : 238
         * CurriculumID : NONE
         * ActivityStage : 0
         * ActivityStageName : 阶段一
         * StageTitle : 分享故事、海报的主题阶段
         */

        private String ThemeAID;
        /**
         * In the sample, CurriculumID is the literal text NONE on the first row of each stage and
         * an ID on the others. Code picking rows with an ID must check for that text as well as
         * null or empty.
         */
        private String CurriculumID;
        /**
         * ActivityStage is a numeric code held as a String ("0", "1"), while ActivityStageName
         * carries the matching label. Sorting by this field as text would put "10" before "2".
         */
        private String ActivityStage;
        private String ActivityStageName;
        private String StageTitle;

        public String getThemeAID() {
            return ThemeAID;
        }

        public void setThemeAID(String ThemeAID) {
            this.ThemeAID = ThemeAID;
        }

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String CurriculumID) {
            this.CurriculumID = CurriculumID;
        }

        public String getActivityStage() {
            return ActivityStage;
        }

        public void setActivityStage(String ActivityStage) {
            this.ActivityStage = ActivityStage;
        }

        public String getActivityStageName() {
            return ActivityStageName;
        }

        public void setActivityStageName(String ActivityStageName) {
            this.ActivityStageName = ActivityStageName;
        }

        public String getStageTitle() {
            return StageTitle;
        }

        public void setStageTitle(String StageTitle) {
            this.StageTitle = StageTitle;
        }
    }
}
