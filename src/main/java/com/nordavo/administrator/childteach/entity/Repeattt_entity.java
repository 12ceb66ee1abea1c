package com.nordavo.administrator.childteach.entity;

/*老师与园长:修改头像昵称*/
public class Repeattt_entity {


    /**
     * HasError : false
     * Message : 修改成功！
     * UserCode : 20160916162626
     * UserName : mdzz
     */

    public String HasError;
    /**
     * HasError here also means a duplicate name, as the comment below states.
     */
    public String Message;
    public String UserCode;
    public String UserName;

    //    HasError ：是否存在重复   True为存在
    //    UserCode：人员编号
}
