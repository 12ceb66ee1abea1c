/*
 * Public String fields holding login details: user, kind and login codes, names, password, message
 * and an error flag.
 */
package com.nordavo.administrator.childteach.entity;

public class Administrators_entity {
    public String KindCode;
    public String LoginCode;
    public String HasError;
    public String UserName;
    public String PassWord;
    public String Message;
    public String KindName;
    public String UserCode;
}
