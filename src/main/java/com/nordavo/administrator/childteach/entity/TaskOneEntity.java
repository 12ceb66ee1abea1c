/*
 * Wraps one task holding its type name, teacher, class and begin time as strings, plus a list of
 * Child. Child is declared on the outer class rather than inside Task, which is why
 * TaskDetailBaseAdapter names it TaskOneEntity.Child.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 任务详情(Task/GetOne)：任务类型、老师、班级、开始时间和分派的孩子
 */
public class TaskOneEntity {

    private Task Task;

    public Task getTask() {
        return Task;
    }

    public void setTask(Task task) {
        Task = task;
    }

    public class Task {
        private String TypeName;
        private String TeacherName;
        private String ClassName;
        /**
         * BeginTime stays a string; nothing here parses it.
         */
        private String BeginTime;
        /**
         * Elements are TaskOneEntity.Child, the type TaskDetailBaseAdapter takes for its rows.
         */
        private ArrayList<Child> ChildList;

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String beginTime) {
            BeginTime = beginTime;
        }

        public ArrayList<Child> getChildList() {
            return ChildList;
        }

        public void setChildList(ArrayList<Child> childList) {
            ChildList = childList;
        }
    }

    /**
     * 分派了该任务的孩子
     */
    public class Child {
        /**
         * TaskDetailBaseAdapter reads only ChildName; ChildCode is kept alongside it.
         */
        private String ChildCode;
        private String ChildName;

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String childName) {
            ChildName = childName;
        }
    }
}
