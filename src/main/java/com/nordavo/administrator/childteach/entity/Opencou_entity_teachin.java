/*
 * Holds the four values sent when a reflection is saved. There are setters only, so the values can
 * be written through methods but not read back.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 教师端保存教学反思(NEndC/SetTReflect)提交的数据
 */
public class Opencou_entity_teachin {

    private String UserCode;
    private String PassWord;
    private String CurriculumID;
    private String TReflect;

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public void setCurriculumID(String curriculumID) {
        CurriculumID = curriculumID;
    }

    public void setTReflect(String TReflect) {
        this.TReflect = TReflect;
    }
}
