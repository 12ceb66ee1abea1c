package com.nordavo.administrator.childteach.entity;

/*老师:转班提交*/
public class Newkids_entity {

    /**
     * HasError : false
     * Message :
     * ChildName :
     * ChildCode : 20160916162626
     */

    public String HasError;
    public String Message;
    public String ChildName;
    public String ChildCode;
}
