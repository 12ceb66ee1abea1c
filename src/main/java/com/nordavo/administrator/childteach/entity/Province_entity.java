package com.nordavo.administrator.childteach.entity;

/*老师:修改本人联系方式*/
public class Province_entity {

    /**
     * Type : 1
     * AreaID : 130000
     * AreaName : 河北省
     * ParentID : 0
     */

    public String Type;
    public String AreaID;
    public String AreaName;
    public String ParentID;

    /*Message":"","AreaList"*/
}
