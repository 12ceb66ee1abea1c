/*
 * Holds two strings, ID and Success; because Success is text, a caller tests it by comparing
 * string values.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 创建课程各步保存(CPlan/Add1~Add9)后服务器返回的数据，ID为课程ID
 */
public class StepOneReturn {

    private String ID;
    private String Success;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }
}
