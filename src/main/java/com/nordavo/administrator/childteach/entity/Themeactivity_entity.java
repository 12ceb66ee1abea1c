package com.nordavo.administrator.childteach.entity;

/**
 * 主题活动详情界面的实体，界面里只声明了它的变量
 */
public class Themeactivity_entity {
}
