/*
 * Groups credentials, kind, class, room and device codes, an IsActivity text flag and a list of
 * child codes into one object filled by setters and read by getters without validation; unset
 * fields stay null.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class SaveChildJoinEntity {
    private String UserCode;
    private String PassWord;
    private String KindCode;
    private String ClassCode;
    private String RoomID;
    private String DeviceNo;
    /**
     * A String, not a boolean, so callers compare its text rather than testing it as true or
     * false.
     */
    private String IsActivity;
    /**
     * setChildCodeList keeps the caller's list itself, so later edits to that list show up here;
     * both an empty list and null are accepted.
     */
    private List<String> ChildCodeList;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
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

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        DeviceNo = deviceNo;
    }

    public String getIsActivity() {
        return IsActivity;
    }

    public void setIsActivity(String isActivity) {
        IsActivity = isActivity;
    }

    public List<String> getChildCodeList() {
        return ChildCodeList;
    }

    public void setChildCodeList(List<String> childCodeList) {
        ChildCodeList = childCodeList;
    }
}
