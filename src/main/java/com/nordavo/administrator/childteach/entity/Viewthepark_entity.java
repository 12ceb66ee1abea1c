/*
 * Holds account, name and location fields as public Strings with no methods, so every value starts
 * null and callers read and write the fields directly.
 */
package com.nordavo.administrator.childteach.entity;

public class Viewthepark_entity {
    public String KindCode;
    public String UserCode;
    public String PassWord;
    public String LoginCode;
    public String KindName;
    public String ProID;
    public String ProName;
    public String CityID;
    public String CityName;
    public String DistrictID;
    public String IsChain;
    public String KindAddress;
    public String DisName;
    public String UserName;
}
