/*
 * Activity bean used in activity management. It holds a title and a list of assessment indexes,
 * each with its GR sub-items. All fields are private and are reached through getters and setters;
 * the Return field uses the private class MReturn.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 活动管理的活动实体bean
 */

public class PlEntity {
    private String ActivityTitle;
    private ArrayList<MAssIndex> AssIndex;
    /**
     * Its declared type MReturn is private, so only code inside PlEntity can name that type.
     */
    private MReturn Return;

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public ArrayList<MAssIndex> getAssIndex() {
        return AssIndex;
    }

    public void setAssIndex(ArrayList<MAssIndex> assIndex) {
        AssIndex = assIndex;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Empty, so it holds no status data.
     */
    private class MReturn {
    }

    public class MAssIndex {

        private String AssCode;
        private String AssName;
        /**
         * Sub-items under one assessment index. As in Opencout_Fram_Childentity, the nesting goes
         * title, then AssIndex, then GR.
         */
        private ArrayList<MGR> GR;

        public String getAssCode() {
            return AssCode;
        }

        public void setAssCode(String assCode) {
            AssCode = assCode;
        }

        public String getAssName() {
            return AssName;
        }

        public void setAssName(String assName) {
            AssName = assName;
        }

        public ArrayList<MGR> getGR() {
            return GR;
        }

        public void setGR(ArrayList<MGR> GR) {
            this.GR = GR;
        }

        public class MGR {
            private String GRCode;
            private String GRName;

            public String getGRCode() {
                return GRCode;
            }

            public void setGRCode(String GRCode) {
                this.GRCode = GRCode;
            }

            public String getGRName() {
                return GRName;
            }

            public void setGRName(String GRName) {
                this.GRName = GRName;
            }
        }
    }
}
