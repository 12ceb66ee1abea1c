/*
 * Collects what is posted for one child on one observation day: user code and password, child
 * code, the day as a String, and two lists of type strings. Accessors store and return values
 * unchanged, and the lists are kept by reference, not copied.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class ConcernDailyPost {
    private String UserCode;
    private String PassWord;
    private String ChildCode;
    private String ObservationDay;
    private List<String> TypeList1;
    private List<String> TypeList2;

    public String getUserCode() {
        return UserCode;
    }

    /**
     * The parameter name differs in case from the field, so the assignment reaches the field
     * without this.
     */
    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public String getChildCode() {
        return ChildCode;
    }

    public void setChildCode(String childCode) {
        ChildCode = childCode;
    }

    public String getObservationDay() {
        return ObservationDay;
    }

    public void setObservationDay(String observationDay) {
        ObservationDay = observationDay;
    }

    public List<String> getTypeList1() {
        return TypeList1;
    }

    public void setTypeList1(List<String> typeList1) {
        TypeList1 = typeList1;
    }

    public List<String> getTypeList2() {
        return TypeList2;
    }

    public void setTypeList2(List<String> typeList2) {
        TypeList2 = typeList2;
    }
}
