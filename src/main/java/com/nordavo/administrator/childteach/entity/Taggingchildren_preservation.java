/*
 * Carries a user, curriculum and class with a list of child entries as public fields. Each entry's
 * IsTag is a primitive boolean, so it defaults to false.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Taggingchildren_preservation {

    public String UserCode;//用户名
    public String PassWord;//密码
    public String CurriculumID;//课程表ID
    public String ClassCode;//班级
    public ArrayList<ChildCode> ChildCodeList;//儿童集合

    public class ChildCode{
        public String  ChildCode;//儿童ID
        public boolean  IsTag;//是否选择
    }
}
