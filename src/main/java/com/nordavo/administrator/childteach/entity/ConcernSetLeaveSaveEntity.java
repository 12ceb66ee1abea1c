/*
 * Carries one leave submission: the user's code and password, a single LeaveDate, and a list of
 * ChildsBean entries, each naming a child with a leave type and state. The date sits only on the
 * outer object, so one LeaveDate applies to every child in the list. All values are plain strings
 * set through setters, with no checks.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class ConcernSetLeaveSaveEntity {

    private String PassWord;
    private String LeaveDate;
    private String UserCode;
    /**
     * Entries for the submission; ChildsBean is static, so entries can be created without an outer
     * instance.
     */
    private List<ChildsBean> Childs;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public String getLeaveDate() {
        return LeaveDate;
    }

    public void setLeaveDate(String LeaveDate) {
        this.LeaveDate = LeaveDate;
    }

    public List<ChildsBean> getChilds() {
        return Childs;
    }

    public void setChilds(List<ChildsBean> Childs) {
        this.Childs = Childs;
    }

    public static class ChildsBean {
        private String ChildCode;
        private String LeaveType;
        private String LeaveState;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String ChildCode) {
            this.ChildCode = ChildCode;
        }

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String LeaveType) {
            this.LeaveType = LeaveType;
        }

        public String getLeaveState() {
            return LeaveState;
        }

        public void setLeaveState(String LeaveState) {
            this.LeaveState = LeaveState;
        }
    }
}
