/*
 * Picks the current user's role info from Instance.getUser() and passes on its codes. Every method
 * checks in the same order: teacher info when the isTeacher flag equals exactly "true" and teacher
 * info exists, then admin info on the same terms, else post info. The set methods add the chosen
 * codes as body parameters on an xUtils RequestParams; the get methods return them.
 */
package com.nordavo.administrator.childteach.tools;

import com.nordavo.administrator.childteach.entity.Instance;

import org.xutils.http.RequestParams;

public class RoleJudgeTools {
    /**
     * Exactly one UserCode parameter is added, from the first branch that matches.
     */
    public static void setUserCode(RequestParams requestParams) {
        //判断角色
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            requestParams.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            requestParams.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
        } else{
            requestParams.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
        }
    }

    /**
     * Both codes come from the same branch, so UserCode and KindCode always belong to one role's
     * info.
     */
    public static void setUserCodeAndKindCode(RequestParams requestParams) {
        //判断角色
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            requestParams.addBodyParameter("UserCode", Instance.getUser().getTeacherInfo().getUserCode());
            requestParams.addBodyParameter("KindCode", Instance.getUser().getTeacherInfo().getKindCode());
        } else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            requestParams.addBodyParameter("UserCode", Instance.getUser().getAdminInfo().getUserCode());
            requestParams.addBodyParameter("KindCode", Instance.getUser().getAdminInfo().getKindCode());
        } else{
            requestParams.addBodyParameter("UserCode", Instance.getUser().getPostInfo().getUserCode());
            requestParams.addBodyParameter("KindCode", Instance.getUser().getPostInfo().getKindCode());
        }
    }

    public static String getUserCodeByRole(){
        // The empty start value is overwritten in every branch.
        String str="";
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            str=Instance.getUser().getTeacherInfo().getUserCode();
        } else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            str=Instance.getUser().getAdminInfo().getUserCode();
        } else {
            str=Instance.getUser().getPostInfo().getUserCode();
        }
        return str;
    }
    public static String getKindCodeByRole(){
        String str="";
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            str=Instance.getUser().getTeacherInfo().getKindCode();
        } else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            str=Instance.getUser().getAdminInfo().getKindCode();
        } else {
            str=Instance.getUser().getPostInfo().getKindCode();
        }
        return str;
    }
    /**
     * Unlike the other methods, this checks only whether teacher info is present and ignores the
     * isTeacher flag.
     */
    public static String getClassCodeByRole(){
        // Only a teacher has a class; every other role sends an empty ClassCode.
        return Instance.getUser().getTeacherInfo()!=null?Instance.getUser().getTeacherInfo().getClassCode():"";
    }

    /**
     * Only the teacher branch sends a value taken from role info; admins and all other users get
     * an empty ClassCode parameter.
     */
    public static void setClassCode(RequestParams requestParams) {
        //判断角色
        if (Instance.getUser().getIsTeacher().equals("true")&&Instance.getUser().getTeacherInfo()!=null){
            requestParams.addBodyParameter("ClassCode", Instance.getUser().getTeacherInfo().getUserCode());
        } else if (Instance.getUser().getIsAdmin().equals("true")&&Instance.getUser().getAdminInfo()!=null){
            requestParams.addBodyParameter("ClassCode", "");
        } else{
            requestParams.addBodyParameter("ClassCode", "");
        }
    }
}
