/*
 * Pairs a year code with a year name in two public fields that have no accessors.
 */
package com.nordavo.administrator.childteach.entity;

public class SchoolYear_entity {
    public String YearCode;
    public String YearName;
}
