/*
 * Carries a list of activity titles together with a result block, with each title entry tying a
 * curriculum ID to its title, type and age, grade and field codes. Every value, including Count
 * and the paging numbers, is a String, so callers parse or compare text themselves. MReturn nests
 * a PagingInfo class with total items, items per page, current page and total pages. All types are
 * plain holders: setters store what they are given and getters hand it back unchanged.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class ActivityTitleEntity {

    private ArrayList<TitleList> ATitleList;
    private MReturn Return;

    /**
     * Returns the stored ArrayList itself, so changes by the caller are visible here; it is null
     * until setATitleList runs.
     */
    public ArrayList<TitleList> getATitleList() {
        return ATitleList;
    }

    public void setATitleList(ArrayList<TitleList> ATitleList) {
        this.ATitleList = ATitleList;
    }

    public MReturn getReturn() {
        return Return;
    }

    /**
     * No this. is needed here because the parameter name differs from the field Return.
     */
    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Inner and non-static, so creating one needs an enclosing ActivityTitleEntity instance.
     */
    public class MReturn {

        private String Success;
        private String Message;
        private String Count;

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



        /**
         * Nested two levels deep and non-static, so an instance needs an MReturn, which in turn
         * needs an ActivityTitleEntity.
         */
        public class PagingInfo {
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
     * One title row; CurriculumID is the only identifier in it, and nothing here checks that it is
     * set or unique.
     */
    public class TitleList {

        private String CurriculumID;
        private String ActivityTitle;
        private String ActivityType;
        private String AgeCode;
        private String GradeCode;
        private String FieldCode;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String CurriculumID) {
            this.CurriculumID = CurriculumID;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String ActivityType) {
            this.ActivityType = ActivityType;
        }

        public String getAgeCode() {
            return AgeCode;
        }

        public void setAgeCode(String AgeCode) {
            this.AgeCode = AgeCode;
        }

        public String getGradeCode() {
            return GradeCode;
        }

        public void setGradeCode(String GradeCode) {
            this.GradeCode = GradeCode;
        }

        public String getFieldCode() {
            return FieldCode;
        }

        public void setFieldCode(String FieldCode) {
            this.FieldCode = FieldCode;
        }
    }
}
