/*
 * Public String fields for one child: codes, name, phone, gender and remark.
 */
package com.nordavo.administrator.childteach.entity;

public class Children_entity {
    public String ChildCode;
    public String ClassCode;
    public String ChildName;
    public String PhoneNumber;
    public String Gender;
    public String Remark;
}
