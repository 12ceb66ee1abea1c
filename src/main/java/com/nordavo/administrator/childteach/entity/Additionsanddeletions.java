/*
 * Public String fields for a message, class code, class name and error flag.
 */
package com.nordavo.administrator.childteach.entity;

public class Additionsanddeletions {
    public String Message;
    public String ClassCode;
    public String ClassName;
    public String HasError;
}
