package com.nordavo.administrator.childteach.entity;

/**
 * 班级列表实体：Addchildren、DailyObserver、CompleteCourse 只声明了这个类型的字段，没有用到它的成员。
 */
public class ClassListEntity {
}
