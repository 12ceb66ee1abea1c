/*
 * Models a day-plan listing reply. HPageList holds PageList rows, each a plan with id, date,
 * weekday name, creation time, time text, class and creator. Return holds an MReturn with the
 * success flag, message, count, a PlanID and MPagingInfo. PageList, MReturn and MPagingInfo are
 * inner, non-static classes, so each needs an enclosing instance and MPagingInfo needs an MReturn.
 * All values are strings kept as received; the class only stores and returns them.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class DayPlanEntity {
    /**
     * PlanID : 1
     * PlanDate : 9/2
     * WeekDayName : 星期一
     * CreateTime : 2016年8月28日 17:08:06
     * TimeDiff : 那yf个活动版地主家
     * ClassCode : 20160001
     * ClassName : 大
     */

    private ArrayList<PageList> HPageList;

    /**
     * Success : true
     * Message :
     * Count : 4
     * PlanID :
     * PagingInfo : {"TotalItems":"4","ItemsPerPage":"10","CurrentPage":"1","TotalPages":"0"}
     */

    private MReturn Return;

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Null until setHPageList runs; the list passed in is stored by reference, so later changes to
     * it show through here.
     */
    public ArrayList<PageList> getHPageList() {
        return HPageList;
    }

    public void setHPageList(ArrayList<PageList> HPageList) {
        this.HPageList = HPageList;
    }

    public class PageList {
        /**
         * PlanID is a string; the sample row above shows "1", so numeric ordering of rows needs
         * parsing.
         */
        private String PlanID;

        public String getPlanID() {
            return PlanID;
        }

        public void setPlanID(String planID) {
            PlanID = planID;
        }

        /**
         * PlanDate and CreateTime are plain strings in the differing formats of the sample above,
         * a short form without a year and a full form with time of day, so they need separate
         * parsing.
         */
        private String PlanDate;
        private String WeekDayName;
        private String CreateTime;
        private String TimeDiff;
        private String ClassCode;
        private String ClassName;
        /**
         * CreatePersonCode and CreatePersonName are absent from the sample row above, so like any
         * field they stay null unless set.
         */
        private String CreatePersonCode;
        private String CreatePersonName;

        public String getPlanDate() {
            return PlanDate;
        }

        public void setPlanDate(String planDate) {
            PlanDate = planDate;
        }

        public String getWeekDayName() {
            return WeekDayName;
        }

        public void setWeekDayName(String weekDayName) {
            WeekDayName = weekDayName;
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

        public String getCreatePersonCode() {
            return CreatePersonCode;
        }

        public void setCreatePersonCode(String createPersonCode) {
            CreatePersonCode = createPersonCode;
        }

        public String getCreatePersonName() {
            return CreatePersonName;
        }

        public void setCreatePersonName(String createPersonName) {
            CreatePersonName = createPersonName;
        }
    }

    /**
     * This MReturn matches DPlanCreateEntity.MReturn field for field but is a separate type, so
     * one cannot be assigned to the other.
     */
    public class MReturn {
        private String Success;
        private String Message;
        private String Count;
        /**
         * The sample shows PlanID as an empty string, so it may arrive empty rather than null.
         */
        private String PlanID;

        private MPagingInfo PagingInfo;

        public String getPlanID() {
            return PlanID;
        }

        public void setPlanID(String planID) {
            PlanID = planID;
        }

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
            private String TotalItems;
            private String ItemsPerPage;
            private String CurrentPage;
            /**
             * The sample has 4 items at 10 per page, one page's worth, yet TotalPages "0"; the
             * value is stored as sent and never derived.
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
