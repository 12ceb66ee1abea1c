/*
 * Public String fields for an area: its ID, name, type and parent ID.
 */
package com.nordavo.administrator.childteach.entity;

public class Area_entity {
    public String AreaID;
    public String AreaName;
    public String Type;
    public String ParentID;
}
