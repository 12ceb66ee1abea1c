/*
 * Carries the saved content of one step as a single string, ItemContent, which stays null until
 * set.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 获取创建课程第三到第六步已保存的内容(CPlan/R3)
 */
public class CreateCourseStepThreeGetEntity {

    private String ItemContent;

    public String getItemContent() {
        return ItemContent;
    }

    public void setItemContent(String ItemContent) {
        this.ItemContent = ItemContent;
    }
}
