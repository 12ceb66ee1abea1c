/*
 * A plain title and body text pair for one course-assessment check item; both strings stay null
 * until their setters are called.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 课程评估里面的课程考核实体类
 * */


public class Endofcourse_entity {
    /*
   *课程考核实体
   * */
    private String tex_title;
    private String tex_content;

    public String getTex_title() {
        return tex_title;
    }

    public void setTex_title(String tex_title) {
        this.tex_title = tex_title;
    }

    public String getTex_content() {
        return tex_content;
    }

    public void setTex_content(String tex_content) {
        this.tex_content = tex_content;
    }
}
