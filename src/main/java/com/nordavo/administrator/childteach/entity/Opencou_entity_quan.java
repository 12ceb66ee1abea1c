/*
 * Request body for starting a class. It names the user, the course, the class, one AssCode and
 * GRCode pair, and the children taking part. Every member is private and is reached only through
 * plain getters and setters, with no checks on the values.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 开始上课的请求
 */

public class Opencou_entity_quan {

    /**
     * The user code and the password travel together in this request, so the same object carries
     * both of them.
     */
    private String UserCode;
    private String PassWord;
    private String CurriculumID;
    private String ClassCode;
    private String AssCode;
    private String GRCode;
    /**
     * The setter stores the list reference it is given, so later changes to that list show up here
     * as well.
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

    public String getCurriculumID() {
        return CurriculumID;
    }

    public void setCurriculumID(String curriculumID) {
        CurriculumID = curriculumID;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getAssCode() {
        return AssCode;
    }

    public void setAssCode(String assCode) {
        AssCode = assCode;
    }

    public String getGRCode() {
        return GRCode;
    }

    public void setGRCode(String GRCode) {
        this.GRCode = GRCode;
    }

    public List<String> getChildCodeList() {
        return ChildCodeList;
    }

    public void setChildCodeList(List<String> childCodeList) {
        ChildCodeList = childCodeList;
    }
}
