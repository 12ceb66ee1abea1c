package com.nordavo.administrator.childteach.entity;

public class Registrationcompleted_One_entity {

    /**
     * KindCode : null
     * KindName : null
     * ClassCode : null
     * ClassName : null
     * UserCode : 20161206154301
     * LoginCode :
     * DutyCode : 1
     * UserName : 15
     */
    //人员编号
    public String UserCode;
    //昵称
    public String UserName;
    //电话号码
    public String LoginCode;
    //职务  职务编号  0：创始人   1：园长   2：老师
    public String DutyCode;
    //幼儿园编号
    public String KindCode;
    //幼儿园名字
    public String KindName;
    //班级编号
    public String ClassCode;
    //班级名字
    public String ClassName;

}
