/*
 * Wraps one TaskBean under a user code and password. A caller creates a TaskBean, fills its task,
 * type, teacher and class codes, begin time and child code list, and then attaches it with
 * setTask. Getters return the stored references, so changing a TaskBean that has been read back
 * alters this object; unset fields are null.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class SaveTaskEntity {
    private String UserCode;
    private String PassWord;
    private TaskBean Task;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    public com.nordavo.administrator.childteach.entity.SaveTaskEntity.TaskBean getTask() {
        return Task;
    }

    public void setTask(com.nordavo.administrator.childteach.entity.SaveTaskEntity.TaskBean task) {
        Task = task;
    }

    /**
     * Static nested class, so new SaveTaskEntity.TaskBean() works without an outer instance.
     */
    public static class TaskBean {
        private String TaskID;
        private String TypeCode;
        private String TeacherCode;
        private String ClassCode;
        /**
         * Held as text with no parsing, so any time format the caller supplies is kept unchanged.
         */
        private String BeginTime;
        /**
         * Stored by reference, not copied; codes added to the caller's list after setChildCodeList
         * also appear here.
         */
        private List<String> ChildCodeList;

        public String getTaskID() {
            return TaskID;
        }

        public void setTaskID(String taskID) {
            TaskID = taskID;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }

        public String getTeacherCode() {
            return TeacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            TeacherCode = teacherCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public List<String> getChildCodeList() {
            return ChildCodeList;
        }

        public void setChildCodeList(List<String> childCodeList) {
            ChildCodeList = childCodeList;
        }
    }
}
