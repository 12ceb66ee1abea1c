/*
 * Bundles a user code and password with two nested records. WatchMain holds kind, class, activity
 * name and curriculum ID, and WatchSub holds a room, an activity date, start and end values and a
 * camera text. The outer object only holds references to the two records: a caller builds each
 * nested object, fills it through its setters and passes it to setWatchMain or setWatchSub. A
 * record that is never set reads back as null, and dates and times are plain Strings with no
 * format check.
 */
package com.nordavo.administrator.childteach.entity;

public class SaveRecordSetEntity {
    private String userCode;
    private String PassWord;
    private WatchMain WatchMain;
    private WatchSub WatchSub;

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    /**
     * Returns the stored WatchMain itself, so setter calls on the result change this object's
     * record.
     */
    public com.nordavo.administrator.childteach.entity.SaveRecordSetEntity.WatchMain getWatchMain() {
        return WatchMain;
    }

    public void setWatchMain(com.nordavo.administrator.childteach.entity.SaveRecordSetEntity.WatchMain watchMain) {
        WatchMain = watchMain;
    }

    public com.nordavo.administrator.childteach.entity.SaveRecordSetEntity.WatchSub getWatchSub() {
        return WatchSub;
    }

    public void setWatchSub(com.nordavo.administrator.childteach.entity.SaveRecordSetEntity.WatchSub watchSub) {
        WatchSub = watchSub;
    }

    /**
     * Static nested, so it can be created on its own as new SaveRecordSetEntity.WatchMain() before
     * being attached.
     */
    public static class WatchMain {
        private String KindCode;
        private String ClassCode;
        private String ActivityName;
        private String CurriculumID;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String curriculumID) {
            CurriculumID = curriculumID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String kindCode) {
            KindCode = kindCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }
    }

    public static class WatchSub {
        private String WatchMainID;
        private String RoomID;
        /**
         * ActivityDate, StartDate and EndDate are independent Strings; nothing checks that
         * StartDate comes before EndDate or that either falls on ActivityDate.
         */
        private String ActivityDate;
        private String StartDate;
        private String EndDate;
        /**
         * A single String rather than a List, so any number of cameras travels as one text value
         * built by the caller.
         */
        private String CaremaList;

        public String getWatchMainID() {
            return WatchMainID;
        }

        public void setWatchMainID(String watchMainID) {
            WatchMainID = watchMainID;
        }

        public String getRoomID() {
            return RoomID;
        }

        public void setRoomID(String roomID) {
            RoomID = roomID;
        }

        public String getActivityDate() {
            return ActivityDate;
        }

        public void setActivityDate(String activityDate) {
            ActivityDate = activityDate;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getCaremaList() {
            return CaremaList;
        }

        public void setCaremaList(String caremaList) {
            CaremaList = caremaList;
        }
    }
}
