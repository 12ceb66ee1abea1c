/*
 * Holds the teacher-side server routes as string constants, each formed by appending a relative
 * path to the shared PATH base, plus one lazily created User shared through a static field.
 * Changing PATH moves every route at once, since none repeats the host.
 */
package com.nordavo.administrator.childteach.entity;

public class Instance {
	// 教师端网址
	public static final String PATH = "http://tpsp.example/";
	// 教师端日常出勤网址
	public static final String CONCERN_DAILY = PATH + "Concern/Daily";
	// 教师端家长请事假网址
	public static final String CONCERN_SET_LEAVE = PATH +"Concern/SetLeave";
	// 教师登录网址
	public static final String LOGIN = PATH + "Login";
	// 教师查看家长请假列表网址
	public static final String CONCERN_GET_LEAVE = PATH + "Concern/GetLeave";
	// 教师端阶段列表网址
	public static final String THEMEA_STAGELIST = PATH + "ThemeA/StageList";
	// 教师端主题活动列表网址
	public static final String THEMEA_LIST = PATH + "ThemeA/List";
	// 教师端添加主题网址
	public static final String SPLAN_THEMEADD = PATH + "CPlan/ThemeAdd";
	// 教师端学习故事列表网址
	public static final String GET_CHILD_LEARNING_STORY = PATH + "Story/GetList";
	// 观察宝贝网址
	public static final String GET_CHILD = PATH + "Bas/GetChild";
	// 根据条目类型、状态、从条目库中获取条目列表
	public static final String GET_ITEM = PATH + "Item/GetItem";
	// 保存学习故事网址
	public static final String SAVE_LEARN_STORY = PATH + "Story/SetOne";
	// 第一成分提交网址
	public static final String STEP_ONE_SAVE = PATH + "CPlan/Add1";
	// 第三成分提交网址
	public static final String STEP_THREE_SAVE = PATH + "CPlan/Add3";
	// 第七成分获取网址
	public static final String STEP_SEVEN_GET = PATH + "CPlan/R7";
	// 第七成分保存网址
	public static final String STEP_SEVEN_SAVE = PATH + "CPlan/Add7";
	// 第八成分获取网址 
	public static final String GET_STEP_EIGHT = PATH + "CPlan/R8";
	// 第八成分保存网址 
	public static final String STEP_EIGHT_SAVE = PATH + "CPlan/Add8";
	// 课程方案首页(包括草稿箱以及创建的课程方案)
	public static final String COURSE_DESIGN = PATH + "CPlan/HPage";
	// 课程评估netc首页
	public static final String NENDC_GETCAINDEX = PATH + "NEndC/GetCAIndex";
		// 课程方案草稿里面的课程预览
	public static final String CPLAN_BILL = PATH +  "CPlan/Bill";
	// 宝贝提交用药计划
	public static final String SET_MEDICINE = PATH + "Concern/SetMedicine";
	// 获取用药计划网址
	public static final String CONCERN_GET_MEDICINE = PATH + "Concern/GetMedicine";
	// 教师端显示班级网址
	public static final String GET_CLASS = PATH + "Bas/GetClass";

	/**
	 * Public and static, so any code may read or replace it directly; getUser only fills it when
	 * it is null.
	 */
	public static User mUser;
	
	 /**
	  * Creates a User with its no-argument constructor on the first call that finds mUser null,
	  * then returns that same object until something assigns mUser again; setting it to null makes
	  * the next call build a fresh one.
	  */
	 public static User getUser(){
		 if(mUser == null){
			 mUser = new User();
		 }
		 return mUser;
	 }
}
