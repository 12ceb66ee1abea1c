/*
 * Wraps a list of Task entries, each with an ID, title, time difference, class name, teacher name
 * and stop flag, all stored as strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 班级任务列表(Task/Hpage)
 */
public class TaskListEntity {

    private ArrayList<Task> TaskList;

    /**
     * Returns the held list itself, not a copy; it is null until setTaskList is called.
     */
    public ArrayList<Task> getTaskList() {
        return TaskList;
    }

    public void setTaskList(ArrayList<Task> taskList) {
        TaskList = taskList;
    }

    public class Task {
        private String TaskID;
        private String TaskTitle;
        /**
         * TimeDiff is stored exactly as set; nothing here computes or parses it.
         */
        private String TimeDiff;
        private String ClassName;
        private String TeacherName;
        /**
         * IsStop is a String, so a stopped task is recognised by comparing its text rather than by
         * a boolean test.
         */
        private String IsStop;

        public String getTaskID() {
            return TaskID;
        }

        public void setTaskID(String taskID) {
            TaskID = taskID;
        }

        public String getTaskTitle() {
            return TaskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            TaskTitle = taskTitle;
        }

        public String getTimeDiff() {
            return TimeDiff;
        }

        public void setTimeDiff(String timeDiff) {
            TimeDiff = timeDiff;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getIsStop() {
            return IsStop;
        }

        public void setIsStop(String isStop) {
            IsStop = isStop;
        }
    }
}
