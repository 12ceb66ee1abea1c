/*
 * Bundles one course plan, its list of target groups and a result block with paging. Plan carries
 * the activity's titles, concept, order, stage and type with their display names, begin time,
 * creator, and preparation, process, extension and family text; TargetPlan links a CurriculumID to
 * C and A target codes and names plus an Ass code and name. All values are Strings and every
 * accessor stores or returns its field unchanged, so no parsing, defaults or validation happen
 * here. The inner classes are non-static, as is MPagingInfo inside MReturn, so each instance must
 * be created through an enclosing one.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class BrowserCourseEntity {

    /**
     * A single plan object, not a list; it is null until setCPlanI is called.
     */
    private Plan CPlanI;

    /**
     * One TargetPlan per entry, kept in whatever order the list was given.
     */
    private ArrayList<TargetPlan> ATargetGroup;

    private MReturn Return;

    public Plan getCPlanI() {
        return CPlanI;
    }

    public void setCPlanI(Plan CPlanI) {
        this.CPlanI = CPlanI;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * entity.
     */
    public ArrayList<TargetPlan> getATargetGroup() {
        return ATargetGroup;
    }

    public void setATargetGroup(ArrayList<TargetPlan> ATargetGroup) {
        this.ATargetGroup = ATargetGroup;
    }

    public MReturn getReturn() {
        return Return;
    }

    /**
     * Field and parameter names differ, so the plain assignment reaches the field without this.
     */
    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Stage and type each come as a code and a separate name field; nothing here keeps a pair
     * consistent, so setting one does not update the other.
     */
    public class Plan {
        private String ThemeATitle;
        private String ActivityTitle;
        private String MainConcept;
        private String CurriculumID;
        private String ActivityOrder;
        private String ActivityStage;
        private String ActivityStageName;
        private String ActivityType;
        private String ActivityTypeName;
        /**
         * Kept as a String; no date parsing or format check happens anywhere in this class.
         */
        private String BeginTime;
        private String CreatePerson;
        private String CreatePersonName;
        private String ACTPreparation;
        private String ACTProcess;
        private String ACTExtend;
        private String FamilyLList;

        public String getCurriculumID() {
            return CurriculumID;
        }

        /**
         * Uses this. because the parameter shadows the field; removing it would leave CurriculumID
         * unset.
         */
        public void setCurriculumID(String CurriculumID) {
            this.CurriculumID = CurriculumID;
        }

        public String getThemeATitle() {
            return ThemeATitle;
        }

        public void setThemeATitle(String ThemeATitle) {
            this.ThemeATitle = ThemeATitle;
        }

        public String getMainConcept() {
            return MainConcept;
        }

        public void setMainConcept(String MainConcept) {
            this.MainConcept = MainConcept;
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

        public String getActivityOrder() {
            return ActivityOrder;
        }

        public void setActivityOrder(String ActivityOrder) {
            this.ActivityOrder = ActivityOrder;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String ActivityType) {
            this.ActivityType = ActivityType;
        }

        public String getActivityTypeName() {
            return ActivityTypeName;
        }

        public void setActivityTypeName(String ActivityTypeName) {
            this.ActivityTypeName = ActivityTypeName;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String ActivityTitle) {
            this.ActivityTitle = ActivityTitle;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String CreatePerson) {
            this.CreatePerson = CreatePerson;
        }

        public String getCreatePersonName() {
            return CreatePersonName;
        }

        public void setCreatePersonName(String CreatePersonName) {
            this.CreatePersonName = CreatePersonName;
        }

        public String getACTPreparation() {
            return ACTPreparation;
        }

        public void setACTPreparation(String ACTPreparation) {
            this.ACTPreparation = ACTPreparation;
        }

        public String getACTProcess() {
            return ACTProcess;
        }

        public void setACTProcess(String ACTProcess) {
            this.ACTProcess = ACTProcess;
        }

        public String getACTExtend() {
            return ACTExtend;
        }

        public void setACTExtend(String ACTExtend) {
            this.ACTExtend = ACTExtend;
        }

        /**
         * Returns the stored value unchanged; it is a single String, not a collection.
         */
        public String getFamilyLList() {
            return FamilyLList;
        }

        public void setFamilyLList(String FamilyLList) {
            this.FamilyLList = FamilyLList;
        }
    }

    /**
     * One target row; CurriculumID is repeated in every row, and nothing checks that it matches
     * the enclosing plan's CurriculumID.
     */
    public class TargetPlan {
        private String CurriculumID;
        private String CTargetCode;
        private String CTargetName;
        private String ATargetCode;
        private String ATargetName;
        private String AssCode;
        private String AssName;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String CurriculumID) {
            this.CurriculumID = CurriculumID;
        }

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

        public String getATargetCode() {
            return ATargetCode;
        }

        public void setATargetCode(String ATargetCode) {
            this.ATargetCode = ATargetCode;
        }

        public String getATargetName() {
            return ATargetName;
        }

        public void setATargetName(String ATargetName) {
            this.ATargetName = ATargetName;
        }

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
    }

    /**
     * Status block: Success and Count are Strings, so callers compare or parse text, and
     * PagingInfo stays null when it is never set.
     */
    public class MReturn {
        private String Success;
        private String Message;
        private String Count;
        /**
         * Typed as the nested MPagingInfo, which is non-static, so an instance of it can only be
         * made through an existing MReturn.
         */
        private MPagingInfo PagingInfo;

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
         * Returns the nested paging object itself, so setters called on the result change this
         * MReturn's paging values.
         */
        public MPagingInfo getPagingInfo() {
            return PagingInfo;
        }

        public void setPagingInfo(MPagingInfo PagingInfo) {
            this.PagingInfo = PagingInfo;
        }

        /**
         * Four paging values held as Strings, such as TotalItems "45" with ItemsPerPage "10"; a
         * TotalPages of "5" is stored as given, not computed from the other two.
         */
        public class MPagingInfo {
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
}
