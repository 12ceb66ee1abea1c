/*
 * Models a reply listing course targets: a List of MList rows, each holding a target code and name
 * plus a FieldCap code and name, and an MReturn with success flag, message, count and nested
 * paging info. MList, MReturn and MPagingInfo are inner, non-static classes, so building one needs
 * an enclosing instance, and an MPagingInfo needs an MReturn in turn. All data is kept as
 * unchecked strings, as the sample comments show.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class CourseTargetEntity {
    /**
     * CTargetCode : 3068
     * CTargetName : 愿意学习如何系纽扣.
     * FieldCapCode : 3001
     * FieldCapName : 健康与运动
     */

    private ArrayList<MList> List;
    /**
     * Success : true
     * Message :
     * Count : 26
     * PagingInfo : {"TotalItems":"26","ItemsPerPage":"500","CurrentPage":"1","TotalPages":"0"}
     */

    private MReturn Return;

    /**
     * Returns the field named List; java.util.List is not imported here, so the name clashes with
     * no type, and the result is null until setList runs.
     */
    public ArrayList<MList> getList() {
        return List;
    }

    public void setList(ArrayList<MList> list) {
        List = list;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public class MList {
        private String CTargetCode;
        /**
         * RECode is absent from the sample above; like every field it stays null unless set.
         */
        private String RECode;
        private String CTargetName;
        private String FieldCapCode;
        private String FieldCapName;

        public String getCTargetCode() {
            return CTargetCode;
        }

        public void setCTargetCode(String CTargetCode) {
            this.CTargetCode = CTargetCode;
        }

        public String getRECode() {
            return RECode;
        }

        public void setRECode(String RECode) {
            this.RECode = RECode;
        }

        public String getCTargetName() {
            return CTargetName;
        }

        public void setCTargetName(String CTargetName) {
            this.CTargetName = CTargetName;
        }

        public String getFieldCapCode() {
            return FieldCapCode;
        }

        public void setFieldCapCode(String fieldCapCode) {
            FieldCapCode = fieldCapCode;
        }

        public String getFieldCapName() {
            return FieldCapName;
        }

        public void setFieldCapName(String fieldCapName) {
            FieldCapName = fieldCapName;
        }
    }

    public class MReturn {
        private String Success;
        private String Message;
        /**
         * Count in the sample is "26", the same as TotalItems; both are strings, so any comparison
         * needs parsing first.
         */
        private String Count;


        private MPagingInfo PagingInfo;

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String success) {
            Success = success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public MPagingInfo getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(MPagingInfo pagingInfo) {
            PagingInfo = pagingInfo;
        }

        public class MPagingInfo {
            /**
             * TotalItems : 26
             * ItemsPerPage : 500
             * CurrentPage : 1
             * TotalPages : 0
             */


            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * With 26 items at 500 per page everything fits on one page, yet the sample shows
             * TotalPages "0"; the value is stored as sent and never derived from the other three.
             */
            private String TotalPages;

            public String getTotalItems() {
                return TotalItems;
            }

            public void setTotalItems(String totalItems) {
                TotalItems = totalItems;
            }

            public String getItemsPerPage() {
                return ItemsPerPage;
            }

            public void setItemsPerPage(String itemsPerPage) {
                ItemsPerPage = itemsPerPage;
            }

            public String getCurrentPage() {
                return CurrentPage;
            }

            public void setCurrentPage(String currentPage) {
                CurrentPage = currentPage;
            }

            public String getTotalPages() {
                return TotalPages;
            }

            public void setTotalPages(String totalPages) {
                TotalPages = totalPages;
            }
        }
    }
}
