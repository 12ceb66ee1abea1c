/*
 * Wraps a list of teachers in which each Teacher pairs a TeacherCode with a TeacherName, both
 * strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 班级老师列表(Bas/GetTeacher)
 */
public class TeacherEntity {

    /**
     * Null until set; the getter returns the held list, not a copy, so edits made through it
     * change this entity.
     */
    private ArrayList<Teacher> TeacherList;

    public ArrayList<Teacher> getTeacherList() {
        return TeacherList;
    }

    public void setTeacherList(ArrayList<Teacher> teacherList) {
        TeacherList = teacherList;
    }

    public class Teacher {
        private String TeacherCode;
        private String TeacherName;

        public String getTeacherCode() {
            return TeacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            TeacherCode = teacherCode;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }
    }
}
