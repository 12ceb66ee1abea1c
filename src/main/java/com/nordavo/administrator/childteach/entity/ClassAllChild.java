/*
 * Holds one child in a class, with child and class codes, phone number, name, gender and remark as
 * private Strings behind plain getters and setters.
 */
package com.nordavo.administrator.childteach.entity;

public class ClassAllChild {

    private String ChildCode;
    private String ClassCode;
    private String PhoneNumber;
    private String ChildName;
    private String Gender;
    private String Remark;

    public String getChildCode() {
        return ChildCode;
    }

    /**
     * Each setter uses this. because its parameter shares the field's name; without it the field
     * would never change.
     */
    public void setChildCode(String ChildCode) {
        this.ChildCode = ChildCode;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getChildName() {
        return ChildName;
    }

    public void setChildName(String ChildName) {
        this.ChildName = ChildName;
    }

    public String getGender() {
        return Gender;
    }

    /**
     * Gender is free text here; no set of allowed values is enforced.
     */
    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
