/*
 * Holds a staff member's kind, post and user codes and names in public String fields without
 * accessors.
 */
package com.nordavo.administrator.childteach.entity;

public class Staffpositions_entity {
    public String KindCode;
    public String KindName;
    public String PostName;
    public String UserCode;
    public String UserName;
    public String LoginCode;
    public String IsTeacher;
    public String PostCode;
}
