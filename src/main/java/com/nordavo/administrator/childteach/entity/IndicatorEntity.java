/*
 * Maps the indicator-analysis reply shown in the sample: a status block and a list of assessment
 * targets, each owning its own list of assessment indexes. Data nests two levels, from AssList to
 * each target's AssIndex, and every nested type is static so it can be created without an outer
 * object. Lists are typed as ArrayList rather than List, so any value set into them must be an
 * ArrayList. Codes and counts are all strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 指标分析展示接口
 */

public class IndicatorEntity {

    /**
     * Return : {"Success":"true","Message":"","Count":"1","PagingInfo":{"TotalItems":"1","ItemsPerPage":"15","CurrentPage":"1","TotalPages":"1"}}
     * AssList : [{"CTargetCode":"171","CTargetName":"生理","AssIndex":[{"AssCode":"133","AssName":"位移运动及其健康","RECode":"1"},{"AssCode":"134","AssName":"操作活动及其健康","RECode":"1"},{"AssCode":"135","AssName":"健康习惯及其安全的保护","RECode":"1"},{"AssCode":"136","AssName":"感知肌肉运动能力","RECode":"1"}]},{"CTargetCode":"172","CTargetName":"语言","AssIndex":[{"AssCode":"138","AssName":"倾听与理解","RECode":"2"},{"AssCode":"139","AssName":"表达","RECode":"2"},{"AssCode":"140","AssName":"早期阅读","RECode":"2"},{"AssCode":"141","AssName":"前书写","RECode":"2"}]},{"CTargetCode":"173","CTargetName":"认知","AssIndex":[{"AssCode":"142","AssName":"感知","RECode":"3"},{"AssCode":"143","AssName":"注意","RECode":"3"},{"AssCode":"144","AssName":"记忆力","RECode":"3"},{"AssCode":"145","AssName":"思维力","RECode":"3"}]},{"CTargetCode":"174","CTargetName":"社会性行为","AssIndex":[{"AssCode":"146","AssName":"情绪与情感","RECode":"1"},{"AssCode":"147","AssName":"个性与品德","RECode":"1"}]},{"CTargetCode":"175","CTargetName":"社会文化参与","AssIndex":[{"AssCode":"148","AssName":"认知自然环境","RECode":"3"},{"AssCode":"149","AssName":"认识社会环境","RECode":"3"}]},{"CTargetCode":"176","CTargetName":"自我意识","AssIndex":[{"AssCode":"150","AssName":"自我认知","RECode":"3"},{"AssCode":"151","AssName":"人际交往","RECode":"1"}]}]
     */

    private ReturnBean Return;
    /**
     * In the sample this holds six targets, codes 171 to 176, in reply order; nothing here sorts
     * them or checks codes for duplicates.
     */
    private ArrayList<AssListBean> AssList;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public ArrayList<AssListBean> getAssList() {
        return AssList;
    }

    public void setAssList(ArrayList<AssListBean> AssList) {
        this.AssList = AssList;
    }

    /**
     * Same status layout as the other static-bean replies: Success "true", empty Message, Count
     * "1", all strings that callers must compare or parse.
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
         * Null until set, so read its counters only after a check.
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
         * Counters kept as text; the sample reports 1 item at 15 per page on page 1 of 1, and any
         * arithmetic needs parsing first.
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
     * One assessment target with its code, name and owned index rows; target 171 in the sample
     * owns four rows, 133 to 136, while 174 owns two.
     */
    public static class AssListBean {
        /**
         * CTargetCode : 171
         * CTargetName : 生理
         * AssIndex : [{"AssCode":"133","AssName":"位移运动及其健康","RECode":"1"},{"AssCode":"134","AssName":"操作活动及其健康","RECode":"1"},{"AssCode":"135","AssName":"健康习惯及其安全的保护","RECode":"1"},{"AssCode":"136","AssName":"感知肌肉运动能力","RECode":"1"}]
         */

        private String CTargetCode;
        /**
         * Display text only; CTargetCode, not this name, identifies the target.
         */
        private String CTargetName;
        /**
         * A setter call may leave this null or empty, so iterate only after a check.
         */
        private ArrayList<AssIndexBean> AssIndex;

        public String getCTargetCode() {
            return CTargetCode;
        }

        public void setCTargetCode(String CTargetCode) {
            this.CTargetCode = CTargetCode;
        }

        public String getCTargetName() {
            return CTargetName;
        }

        public void setCTargetName(String CTargetName) {
            this.CTargetName = CTargetName;
        }

        public ArrayList<AssIndexBean> getAssIndex() {
            return AssIndex;
        }

        public void setAssIndex(ArrayList<AssIndexBean> AssIndex) {
            this.AssIndex = AssIndex;
        }

        /**
         * One index row; RECode is set per row rather than per target, so rows under one target
         * need not agree.
         */
        public static class AssIndexBean {
            /**
             * AssCode : 133
             * AssName : 位移运动及其健康
             * RECode : 1
             */

            private String AssCode;
            private String AssName;
            /**
             * In the sample, target 176 holds index 150 with RECode "3" and index 151 with "1",
             * and targets 171 and 174 both use "1", so grouping by RECode must read every row
             * rather than the parent target's code.
             */
            private String RECode;

            public String getAssCode() {
                return AssCode;
            }

            public void setAssCode(String AssCode) {
                this.AssCode = AssCode;
            }

            public String getRECode() {
                return RECode;
            }

            public void setRECode(String RECode) {
                this.RECode = RECode;
            }

            public String getAssName() {
                return AssName;
            }

            public void setAssName(String AssName) {
                this.AssName = AssName;
            }
        }
    }
}
