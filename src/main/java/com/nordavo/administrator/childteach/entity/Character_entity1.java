/*
 * Has the same shape as Character_entity: one text value, null until set.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 特色教育：早期阅读每月下的阅读条目
 */
public class Character_entity1 {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
