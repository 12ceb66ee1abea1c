/*
 * Holds four Strings, a user code, password, room ID and kind code, each written and read through
 * a plain setter and getter with no checks, so any field left unset stays null.
 */
package com.nordavo.administrator.childteach.entity;

public class RoomKindListEntity {
    private String UserCode;
    private String PassWord;
    private String RoomID;
    private String KindCode;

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

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getKindCode() {
        return KindCode;
    }

    public void setKindCode(String kindCode) {
        KindCode = kindCode;
    }
}
