/*
 * Holds a title, its code and a list of TargetEntity items; the fields are public and can also be
 * reached through plain getters and setters.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class TitleEntity {
    public String title;
    public String titleCode;
    /**
     * Starts null; the setter keeps the caller's own list, so changes made through either
     * reference are seen by both.
     */
    public List<TargetEntity> targetEntityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TargetEntity> getTargetEntityList() {
        return targetEntityList;
    }

    public void setTargetEntityList(List<TargetEntity> targetEntityList) {
        this.targetEntityList = targetEntityList;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }
}
