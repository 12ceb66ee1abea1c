/*
 * Carries a field-and-stage list reply: a status block of string Success, Message and Count plus a
 * list of entries, each linking a field code and name to an education code and name and an RECode.
 * Return and List are public and also have accessors, so callers may set them either way with the
 * same effect. Both nested types are non-static inner classes and need an outer instance to
 * construct.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 八大领域实体类
 */

public class EightAreaEntity {

    public MReturn Return;

    /**
     * Named List but typed as an ArrayList of MList; null until set, so readers must check before
     * iterating.
     */
    public ArrayList<MList> List;

    public ArrayList<MList> getList() {
        return List;
    }

    public void setList(ArrayList<MList> list) {
        List = list;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    public class MList {
        private String FieldCode;
        private String RECode;
        private String FieldName;
        private String EducationCode;
        private String EducationName;

        public String getFieldCode() {
            return FieldCode;
        }

        public void setFieldCode(String fieldCode) {
            FieldCode = fieldCode;
        }

        public String getRECode() {
            return RECode;
        }

        public void setRECode(String RECode) {
            this.RECode = RECode;
        }

        public String getFieldName() {
            return FieldName;
        }

        public void setFieldName(String fieldName) {
            FieldName = fieldName;
        }

        public String getEducationCode() {
            return EducationCode;
        }

        public void setEducationCode(String educationCode) {
            EducationCode = educationCode;
        }

        public String getEducationName() {
            return EducationName;
        }

        public void setEducationName(String educationName) {
            EducationName = educationName;
        }
    }

    public class MReturn {
        private String Success;
        private String Message;
        /**
         * Count is a string such as "1"; parse it before using it as a number.
         */
        private String Count;

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String success) {
            Success = success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }
}
