/*
 * Pairs one class's request parameters with per-child daily rows of five boolean flags.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class Checkattendance_entity {
    public MParameter Parameter;
    public ArrayList<List> DailyLists;
    public class MParameter{
        public String KindCode;
        public String ObservationDay;
        public String UserCode;
        public String TypeCode;
        public String PassWord;
        public String ClassCode;
    }
    /**
     * Inside this file List means this inner class, not java.util.List, so DailyLists is a list of
     * these rows; the Is_ flags default to false.
     */
    public  class List{
        public String ChildCode;
        public boolean Is_1;
        public boolean Is_2;
        public boolean Is_3;
        public boolean Is_4;
        public boolean Is_5;
    }
}
