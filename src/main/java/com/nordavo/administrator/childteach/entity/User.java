/*
 * Holds one login response: the outcome fields Success and Msg, the LoginCode and PassWord, three
 * role flags and one nested info object per role. Every value is either a String or a nested
 * object with a plain getter and setter, so nothing is checked or converted here. The three nested
 * classes are inner, not static, so an instance of one exists only through an enclosing User.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 登录（/Login）返回的用户信息，登录后复制到 Instance.getUser()。
 * IsTeacher、IsAdmin、IsPost 为 "true" 或 "false"；TeacherInfo、AdminInfo、PostInfo 只有对应身份才有。
 */
public class User {

    /**
     * Success is kept as text rather than a boolean, so callers compare its string value.
     */
    private String Success;
    private String Msg;
    private String LoginCode;
    /**
     * The password is held as a plain String and is returned unchanged by getPassWord.
     */
    private String PassWord;
    /**
     * The three flags are independent fields, so nothing here stops more than one from being
     * "true" at the same time. A caller that branches on role decides the order in which they are
     * checked.
     */
    private String IsTeacher;
    private String IsAdmin;
    private String IsPost;
    /**
     * Each info object stays null until its setter is called, so getAdminInfo().getUserName() on a
     * user whose AdminInfo was never set throws a NullPointerException.
     */
    private TeacherInfo TeacherInfo;
    private AdminInfo AdminInfo;
    private PostInfo PostInfo;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String Success) {
        this.Success = Success;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getLoginCode() {
        return LoginCode;
    }

    public void setLoginCode(String LoginCode) {
        this.LoginCode = LoginCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    /**
     * Returns the raw flag text; null means the flag was never set.
     */
    public String getIsTeacher() {
        return IsTeacher;
    }

    public void setIsTeacher(String IsTeacher) {
        this.IsTeacher = IsTeacher;
    }

    public String getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(String IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public String getIsPost() {
        return IsPost;
    }

    public void setIsPost(String IsPost) {
        this.IsPost = IsPost;
    }

    /**
     * Returns the held object itself, so changes made through it are seen by every holder of this
     * User.
     */
    public TeacherInfo getTeacherInfo() {
        return TeacherInfo;
    }

    public void setTeacherInfo(TeacherInfo TeacherInfo) {
        this.TeacherInfo = TeacherInfo;
    }

    public AdminInfo getAdminInfo() {
        return AdminInfo;
    }

    public void setAdminInfo(AdminInfo AdminInfo) {
        this.AdminInfo = AdminInfo;
    }

    public PostInfo getPostInfo() {
        return PostInfo;
    }

    public void setPostInfo(PostInfo PostInfo) {
        this.PostInfo = PostInfo;
    }

    /**
     * 教师信息
     */
    public class TeacherInfo {
        /**
         * Besides UserCode, UserName, KindCode and KindName, which all three info classes share, a
         * teacher also carries ClassCode, ClassName, YearCode and DutyCode.
         */
        private String UserCode;
        private String UserName;
        private String KindCode;
        private String KindName;
        /**
         * Code and name are set separately, so nothing here keeps ClassCode and ClassName matched.
         */
        private String ClassCode;
        private String ClassName;
        private String YearCode;
        private String DutyCode;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String KindCode) {
            this.KindCode = KindCode;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String KindName) {
            this.KindName = KindName;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getYearCode() {
            return YearCode;
        }

        public void setYearCode(String YearCode) {
            this.YearCode = YearCode;
        }

        public String getDutyCode() {
            return DutyCode;
        }

        public void setDutyCode(String DutyCode) {
            this.DutyCode = DutyCode;
        }
    }

    /**
     * 管理员信息
     */
    public class AdminInfo {
        /**
         * Holds only the four shared fields, with no class or post data.
         */
        private String UserCode;
        private String UserName;
        private String KindCode;
        private String KindName;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String KindCode) {
            this.KindCode = KindCode;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String KindName) {
            this.KindName = KindName;
        }
    }

    /**
     * 园长（岗位）信息
     */
    public class PostInfo {
        /**
         * Adds PostCode and PostName to the four shared fields.
         */
        private String UserCode;
        private String UserName;
        private String KindCode;
        private String KindName;
        private String PostCode;
        private String PostName;

        public String getUserCode() {
            return UserCode;
        }

        public void setUserCode(String UserCode) {
            this.UserCode = UserCode;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String KindCode) {
            this.KindCode = KindCode;
        }

        public String getKindName() {
            return KindName;
        }

        public void setKindName(String KindName) {
            this.KindName = KindName;
        }

        public String getPostCode() {
            return PostCode;
        }

        public void setPostCode(String PostCode) {
            this.PostCode = PostCode;
        }

        public String getPostName() {
            return PostName;
        }

        public void setPostName(String PostName) {
            this.PostName = PostName;
        }
    }
}
