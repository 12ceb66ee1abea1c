/*
 * Wraps a list of WatchList entries, each giving an ID, activity name, creator name, kind name and
 * class name as strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 教研课例列表(Video/WatchList3)
 */
public class DiscussListEntity {

    /**
     * The field and the inner class share the name WatchList; in the type argument the name means
     * the class, and elsewhere it means the field.
     */
    private ArrayList<WatchList> WatchList;

    public ArrayList<WatchList> getWatchList() {
        return WatchList;
    }

    public void setWatchList(ArrayList<WatchList> watchList) {
        WatchList = watchList;
    }

    public class WatchList {
        /**
         * No value is checked or converted; each is stored and returned exactly as set.
         */
        private String WatchMainID;
        private String ActivityName;
        private String CreaterName;
        private String KindName;
        private String ClassName;

        public String getWatchMainID() {
            return WatchMainID;
        }

        public void setWatchMainID(String watchMainID) {
            WatchMainID = watchMainID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getCreaterName() {
            return CreaterName;
        }

        public void setCreaterName(String createrName) {
            CreaterName = createrName;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String kindName) {
            KindName = kindName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }
    }
}
