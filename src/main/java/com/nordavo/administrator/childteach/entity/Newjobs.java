package com.nordavo.administrator.childteach.entity;

/*重新设置工作岗位*/
public class Newjobs {

    /**
     * HasError : false
     * Message :
     * UserCode : 20161008142804
     */

    public String HasError;
    public String Message;
    public String UserCode;
}
