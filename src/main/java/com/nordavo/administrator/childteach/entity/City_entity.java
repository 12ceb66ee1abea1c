/*
 * Public String fields for a city: ID, name, type and parent ID.
 */
package com.nordavo.administrator.childteach.entity;

public class City_entity {
    public String AreaID;
    public String AreaName;
    public String Type;
    public String ParentID;
}
