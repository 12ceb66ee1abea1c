/*
 * Codes and names for a class, its grade, kind and year, plus a remark.
 */
package com.nordavo.administrator.childteach.entity;

public class ClassEntity {
    public String ClassCode;
    public String ClassName;
    public String GradeCode;
    public String KindCode;
    public String YearCode;
    public String KindName;
    public String YearName;
    public String GradeName;
    public String Remark;

    /**
     * Getters exist only for ClassCode and ClassName; the other fields are public and read
     * directly.
     */
    public String getClassCode() {
        return ClassCode;
    }

    public String getClassName() {
        return ClassName;
    }
}
