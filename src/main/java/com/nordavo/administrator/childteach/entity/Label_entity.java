/*
 * Request body for generating teacher-side labels: credentials, a class code, a curriculum ID and
 * the codes of the children to label, all strings with no checks in the setters.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 教师端生成标签实体类
 * */
public class Label_entity {

    /**
     * UserCode :
     * PassWord :
     * ClassCode : 64
     * CurriculumID : 234f8beb-1072-4a0d-9a12-f727b389b0ec
     * ChildCodeList : ["12986","12984"]
     */

    private String UserCode;
    private String PassWord;
    private String ClassCode;
    private String CurriculumID;
    /**
     * Child codes as strings, two in the sample; the setter keeps the given list reference, so
     * later changes to that list show through here.
     */
    private List<String> ChildCodeList;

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

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getCurriculumID() {
        return CurriculumID;
    }

    public void setCurriculumID(String CurriculumID) {
        this.CurriculumID = CurriculumID;
    }

    public List<String> getChildCodeList() {
        return ChildCodeList;
    }

    public void setChildCodeList(List<String> ChildCodeList) {
        this.ChildCodeList = ChildCodeList;
    }
}
