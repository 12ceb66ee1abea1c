/*
 * Reply after registration when a nickname is already taken. It returns the repeated-name message,
 * the HasError flag, the user code, and the generated nickname, with a copy count in brackets.
 */
package com.nordavo.administrator.childteach.entity;

/*老师与园长:注册成功后获取重复生成的昵称、用户编号*/
public class Repeat_entity {
    /**
     * Message : 总共存在2个重名项目
     * HasError : true
     * PassWord :
     * UserCode : 20160829141742
     * UserName : 15776(2)
     */

    public String Message;
    /**
     * The text "true" when duplicates exist, as in the sample, so compare it as a string.
     */
    public String HasError;
    public String PassWord;
    public String UserCode;
    public String UserName;

    /* "Message":"总共存在2个重名项目","HasError":"true","PassWord":"","UserCode":"20160829141742","UserName":"15776(2)"*/
}
