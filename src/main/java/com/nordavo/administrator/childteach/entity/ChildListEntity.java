/*
 * Wraps the ChildList array, whose elements are ClassAllChild; the list stays null until
 * setChildList is called.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 班级宝贝列表（/Bas/GetChild 返回）：{"ChildList":[{"ChildCode":..,"ChildName":..}]}
 */
public class ChildListEntity {
    private List<ClassAllChild> ChildList;

    public List<ClassAllChild> getChildList() {
        return ChildList;
    }

    public void setChildList(List<ClassAllChild> ChildList) {
        this.ChildList = ChildList;
    }
}
