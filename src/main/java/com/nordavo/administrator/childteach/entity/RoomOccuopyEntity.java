/*
 * Wraps a list of Data entries, each naming an activity together with its date, start and end as
 * strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 教室占用列表(video/RoomResourcesList)：该教室已设置的录像活动及时间
 */
public class RoomOccuopyEntity {

    /**
     * Null until set; getData returns the held list, not a copy.
     */
    private ArrayList<Data> Data;

    public ArrayList<Data> getData() {
        return Data;
    }

    public void setData(ArrayList<Data> data) {
        Data = data;
    }

    public class Data {
        private String ActivityName;
        private String ActivityDate;
        /**
         * Start and end are separate strings, and nothing here parses them or checks that the
         * start comes first.
         */
        private String StartDate;
        private String EndDate;

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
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
    }
}
