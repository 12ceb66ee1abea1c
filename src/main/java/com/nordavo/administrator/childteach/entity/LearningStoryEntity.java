/*
 * Holds a learning-story list reply as a list of Story rows with no status block; each row gives
 * curriculum ID, class, activity title, creator code and name, creation time, plan state and theme
 * title, all as strings behind getters and setters. Story is a non-static inner class, so building
 * one by hand needs an outer LearningStoryEntity instance.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class LearningStoryEntity {
	/**
	 * Null until setStorys runs; check it before iterating.
	 */
	private ArrayList<Story> Storys;

	public ArrayList<Story> getStorys() {
		return Storys;
	}

	public void setStorys(ArrayList<Story> storys) {
		Storys = storys;
	}

	public class Story {
		private String CurriculumID;
		private String ClassCode;
		private String ClassName;
		private String ActivityTitle;
		private String CreatePersonCode;
		private String CreatePersonName;
		/**
		 * Timestamp kept as text; nothing here parses it, so sorting by it compares strings.
		 */
		private String CreateTime;
		/**
		 * Plan state is text; compare its string value.
		 */
		private String PlanState;
		private String ThemeATitle;

		public String getCurriculumID() {
			return CurriculumID;
		}

		public void setCurriculumID(String curriculumID) {
			CurriculumID = curriculumID;
		}

		public String getClassCode() {
			return ClassCode;
		}

		public void setClassCode(String classCode) {
			ClassCode = classCode;
		}

		public String getClassName() {
			return ClassName;
		}

		public void setClassName(String className) {
			ClassName = className;
		}

		public String getActivityTitle() {
			return ActivityTitle;
		}

		public void setActivityTitle(String activityTitle) {
			ActivityTitle = activityTitle;
		}

		public String getCreatePersonCode() {
			return CreatePersonCode;
		}

		public void setCreatePersonCode(String createPersonCode) {
			CreatePersonCode = createPersonCode;
		}

		public String getCreatePersonName() {
			return CreatePersonName;
		}

		public void setCreatePersonName(String createPersonName) {
			CreatePersonName = createPersonName;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getPlanState() {
			return PlanState;
		}

		public void setPlanState(String planState) {
			PlanState = planState;
		}

		public String getThemeATitle() {
			return ThemeATitle;
		}

		public void setThemeATitle(String themeATitle) {
			ThemeATitle = themeATitle;
		}

	}
}
