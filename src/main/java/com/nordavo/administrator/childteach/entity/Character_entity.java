/*
 * Holds one text value, which stays null until setText is called.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 特色教育：早期阅读的月份
 */
public class Character_entity {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
