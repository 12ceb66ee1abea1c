/*
 * Declares only the inner WatchSubList type, which holds ActivityType as a string; the outer class
 * has no fields of its own.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 课例的录像条目，ActivityType为"1"时是摄像头录像，否则是本地视频
 */
public class EmulateListEntity {

    public class WatchSubList {
        private String ActivityType;

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }
    }
}
