/*
 * The list and child fields are public, and only ChildCode has a getter and only IsTag a setter.
 * Child is an inner class, so each instance is tied to an enclosing Childs.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 可标记的宝贝列表（/NEndC/GetTagChildA 返回）
 */
public class Childs {

    public ArrayList<Child> ChildList;//宝贝集合

    public class Child {
        public String ChildCode;//宝贝ID
        public String ChildName;//宝贝名字
        public boolean IsTag;//是否选择

        public String getChildCode() {
            return ChildCode;
        }

        public void setIsTag(boolean IsTag) {
            this.IsTag = IsTag;
        }
    }
}
