/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package com.nordavo.administrator.childteach.entity;

public class CreateCourseStepTwoGetEntity {
}
