/*
 * Maps the teacher-side home reply for comprehensive assessment, keyed as in the sample JSON: a
 * status block, the activity title, and a list of assessment indexes, each holding its own list of
 * grading rows. Data nests from Return and AssIndex down to GR, and every nested type is static so
 * any level can be built on its own. All codes and counts are strings, so numeric use needs
 * explicit parsing.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 综合评估教师端首页接口
 */

public class GetCAIndexEntity {

    /**
     * Return : {"Success":"true","Message":"","Count":"1","PagingInfo":{"TotalItems":"1","ItemsPerPage":"15","CurrentPage":"1","TotalPages":"1"}}
     * ActivityTitle : 1、请欣赏《电影》，注意观察听听有什么发现
     * AssIndex : [{"AssCode":"133","AssName":"生理-位移运动","GR":[]},
     * {"AssCode":"134","AssName":"生理-操作活动","GR":[]},
     * {"AssCode":"135","AssName":"生理-健康习惯","GR":[]},
     * {"AssCode":"136","AssName":"生理-感知肌肉运动能力","GR":[]},
     * {"AssCode":"137","AssName":"健康指标AD","GR":
     * [{"GRCode":"53","GRName":"30-36个月\u2014A\u2014保持个人卫生、生活习惯和活动习惯"},
     * {"GRCode":"54","GRName":"48-60个月\u2014A\u2014保持个人卫生、生活习惯和活动习惯"},
     * {"GRCode":"55","GRName":"30-36个月\u2014B\u2014具有健康常识，注意保输安全，积极防止疾病"},
     * {"GRCode":"56","GRName":"48-60个月\u2014后"}]}]
     */

    private ReturnBean Return;
    private String ActivityTitle;
    /**
     * Order follows the reply; in the sample, codes 133 to 137 arrive in sequence, and nothing
     * here sorts or de-duplicates them.
     */
    private List<AssIndexBean> AssIndex;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String ActivityTitle) {
        this.ActivityTitle = ActivityTitle;
    }

    public List<AssIndexBean> getAssIndex() {
        return AssIndex;
    }

    public void setAssIndex(List<AssIndexBean> AssIndex) {
        this.AssIndex = AssIndex;
    }

    /**
     * Status wrapper; Success arrives as the text "true", so checks must compare strings, and
     * Count "1" must be parsed to use as a number.
     */
    public static class ReturnBean {
        /**
         * Success : true
         * Message :
         * Count : 1
         * PagingInfo : {"TotalItems":"1","ItemsPerPage":"15","CurrentPage":"1","TotalPages":"1"}
         */

        private String Success;
        private String Message;
        private String Count;
        /**
         * Stays null until set; guard before reading its fields.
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
         * Page counters as strings; the sample gives 1 item, 15 per page, page 1 of 1.
         */
        public static class PagingInfoBean {
            /**
             * TotalItems : 1
             * ItemsPerPage : 15
             * CurrentPage : 1
             * TotalPages : 1
             */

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
     * One assessment index; its GR list may be empty, as for codes 133 to 136 in the sample, while
     * 137 carries four grading rows.
     */
    public static class AssIndexBean {
        /**
         * AssCode : 133
         * AssName : 生理-位移运动
         * GR : []
         */

        private String AssCode;
        private String AssName;
        /**
         * Check for empty as well as null before reading the first element.
         */
        private List<GRBean> GR;

        public String getAssCode() {
            return AssCode;
        }

        public void setAssCode(String AssCode) {
            this.AssCode = AssCode;
        }

        public String getAssName() {
            return AssName;
        }

        public void setAssName(String AssName) {
            this.AssName = AssName;
        }

        public List<GRBean> getGR() {
            return GR;
        }

        public void setGR(List<GRBean> GR) {
            this.GR = GR;
        }

        /**
         * One grading row; in the sample, GRName packs an age range, a letter and a description
         * joined by dashes, so splitting it relies on that layout.
         */
        public static class GRBean {
            /**
             * GRCode : 53
             * GRName : 30-36个月—A—保持个人卫生、生活习惯和活动习惯
             */

            private String GRCode;
            /**
             * Codes 53 and 54 share letter A but differ by age range, so GRCode, not the name's
             * letter, tells rows apart.
             */
            private String GRName;

            public String getGRCode() {
                return GRCode;
            }

            public void setGRCode(String GRCode) {
                this.GRCode = GRCode;
            }

            public String getGRName() {
                return GRName;
            }

            public void setGRName(String GRName) {
                this.GRName = GRName;
            }
        }
    }
}
