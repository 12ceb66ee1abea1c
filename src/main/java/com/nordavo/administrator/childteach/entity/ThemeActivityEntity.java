/*
 * Models a theme activity list reply: an MReturn status block with a nested PageInfo object, and
 * an ArrayList of ThemeList rows. Each row holds theme ID and title, class code and name, creator
 * code and name, creation time, a time difference, state and plan standard. All values are Strings
 * with plain getters and setters. MReturn, PageInfo and ThemeList are inner (non-static) classes,
 * so creating one needs an enclosing object, for example entity.new ThemeList() or ret.new
 * PageInfo() for an MReturn ret.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 主题活动列表
 */
public class ThemeActivityEntity {

    /**
     * The accessors are named after the fields (getReturn, getThemeAList), not after the MReturn
     * and ThemeList class names.
     */
    private MReturn Return;
    private ArrayList<ThemeList> ThemeAList;

    public ArrayList<ThemeList> getThemeAList() {
        return ThemeAList;
    }

    public void setThemeAList(ArrayList<ThemeList> themeAList) {
        // The setter keeps the given ArrayList without copying, so later changes to the caller's
        // list show up here too.
        ThemeAList = themeAList;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public class MReturn {
        private String Success;
        private String Message;
        private String Count;
        /**
         * PagingInfo is typed PageInfo, an inner class of MReturn, so it can only be instantiated
         * from an existing MReturn.
         */
        private PageInfo PagingInfo;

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

        public PageInfo getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(PageInfo pagingInfo) {
            PagingInfo = pagingInfo;
        }


        public class PageInfo {
            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * Paging values are Strings, and converting them with Integer.parseInt throws
             * NumberFormatException on null or non-numeric text.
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

    public class ThemeList {
        private String ThemeAID;
        private String ClassCode;
        private String ClassName;
        private String CreatePerson;
        private String CreaterPName;
        private String CreateTime;
        /**
         * TimeDiff is carried alongside CreateTime as separate text. Neither is computed from the
         * other here, so setting one leaves the other unchanged.
         */
        private String TimeDiff;
        /**
         * ThemeState and PlanStandard are Strings, and no fixed set of values is enforced here.
         */
        private String ThemeState;
        private String PlanStandard;
        private String ThemeATitle;

        public String getThemeAID() {
            return ThemeAID;
        }

        public void setThemeAID(String themeAID) {
            ThemeAID = themeAID;
        }

        public String getThemeATitle() {
            return ThemeATitle;
        }

        public void setThemeATitle(String themeATitle) {
            ThemeATitle = themeATitle;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String createPerson) {
            CreatePerson = createPerson;
        }

        public String getCreaterPName() {
            return CreaterPName;
        }

        public void setCreaterPName(String createrPName) {
            CreaterPName = createrPName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getTimeDiff() {
            return TimeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            TimeDiff = timeDiff;
        }

        public String getThemeState() {
            return ThemeState;
        }

        public void setThemeState(String themeState) {
            ThemeState = themeState;
        }

        public String getPlanStandard() {
            return PlanStandard;
        }

        public void setPlanStandard(String planStandard) {
            PlanStandard = planStandard;
        }
    }

}
