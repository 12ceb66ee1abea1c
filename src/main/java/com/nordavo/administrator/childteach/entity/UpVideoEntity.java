/*
 * Groups the data for a video record: a user code and password, plus a WatchMain part describing
 * the activity and a WatchSub part holding its date and video address. Each accessor just reads or
 * writes one private field, with no checks, copying or defaults, so every value stays null until
 * it is set. The two parts are separate objects that a caller fills and then attaches with
 * setWatchMain and setWatchSub.
 */
package com.nordavo.administrator.childteach.entity;

public class UpVideoEntity {

    private String userCode;
    private String PassWord;
    /**
     * Each of these fields has the same name as its nested class; Java tells them apart because
     * one is used as a type and the other as a value.
     */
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

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public WatchMain getWatchMain() {
        return WatchMain;
    }

    public void setWatchMain(WatchMain WatchMain) {
        this.WatchMain = WatchMain;
    }

    public WatchSub getWatchSub() {
        return WatchSub;
    }

    public void setWatchSub(WatchSub WatchSub) {
        this.WatchSub = WatchSub;
    }

    /**
     * Static, so it can be built on its own and attached later without an outer instance.
     */
    public static class WatchMain {
        /**
         * ActivityName : 标题
         */

        private String CurriculumID;
        private String ActivityName;
        private String KindCode;
        private String ClassCode;

        public String getCurriculumID() {
            return CurriculumID;
        }

        public void setCurriculumID(String CurriculumID) {
            this.CurriculumID = CurriculumID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String KindCode) {
            this.KindCode = KindCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }
    }

    public static class WatchSub {
        /**
         * ActivityDate : 录制日期
         * Url : 视频url
         */

        private String WatchMainID;
        private String ActivityDate;
        private String Url;

        /**
         * WatchMainID is a plain string; nothing here ties it to the WatchMain object set on the
         * same outer entity, so any matching is left to callers.
         */
        public String getWatchMainID() {
            return WatchMainID;
        }

        public void setWatchMainID(String WatchMainID) {
            this.WatchMainID = WatchMainID;
        }

        public String getActivityDate() {
            return ActivityDate;
        }

        public void setActivityDate(String ActivityDate) {
            this.ActivityDate = ActivityDate;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
