/*
 * Holds a standard and its code in public fields that the getters and setters also use, so both
 * routes see the same value.
 */
package com.nordavo.administrator.childteach.entity;

public class StandardEntity {
    public String standard;
    public String standardCode;

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
