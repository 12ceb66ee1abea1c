/*
 * Holds a daily-observation summary. DailyTotal carries an overall Count plus five numbered counts
 * and five numbered percentages. DailyList holds DayList rows with ids, class, observation day,
 * child code and name, and five boolean flags Is_1 to Is_5. Fields are public and also wrapped in
 * accessors; the boolean getters are named is_1() to is_5() while the setters are setIs_1 to
 * setIs_5. The counts and percentages are strings and nothing here computes them from the flags,
 * so any link between, say, Is3_Count and the Is_3 flags lies outside this code.
 */
package com.nordavo.administrator.childteach.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Dailyobservation_gs {
    public DailyTotal DailyTotal;
    /**
     * The list field is DailyList while its element type is DayList; anything looking it up by
     * field name must use DailyList.
     */
    public ArrayList<DayList> DailyList;
    /**
     * DailyTotal is both the field name above and this inner class; in a type position the name
     * resolves to the class, so the declaration compiles.
     */
    public class DailyTotal{

        public String Count;
        public String Is1_Count;
        public String Is2_Count;
        public String Is3_Count;
        public String Is4_Count;
        public String Is5_Count;
        public String Is1_Percent;
        public String Is2_Percent;
        public String Is3_Percent;
        public String Is4_Percent;
        /**
         * Percent values are strings, so callers parse them; no code here checks that the five add
         * up to a whole.
         */
        public String Is5_Percent;

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getIs1_Count() {
            return Is1_Count;
        }

        public void setIs1_Count(String is1_Count) {
            Is1_Count = is1_Count;
        }

        public String getIs2_Count() {
            return Is2_Count;
        }

        public void setIs2_Count(String is2_Count) {
            Is2_Count = is2_Count;
        }

        public String getIs3_Count() {
            return Is3_Count;
        }

        public void setIs3_Count(String is3_Count) {
            Is3_Count = is3_Count;
        }

        public String getIs4_Count() {
            return Is4_Count;
        }

        public void setIs4_Count(String is4_Count) {
            Is4_Count = is4_Count;
        }

        public String getIs5_Count() {
            return Is5_Count;
        }

        public void setIs5_Count(String is5_Count) {
            Is5_Count = is5_Count;
        }

        public String getIs1_Percent() {
            return Is1_Percent;
        }

        public void setIs1_Percent(String is1_Percent) {
            Is1_Percent = is1_Percent;
        }

        public String getIs2_Percent() {
            return Is2_Percent;
        }

        public void setIs2_Percent(String is2_Percent) {
            Is2_Percent = is2_Percent;
        }

        public String getIs3_Percent() {
            return Is3_Percent;
        }

        public void setIs3_Percent(String is3_Percent) {
            Is3_Percent = is3_Percent;
        }

        public String getIs4_Percent() {
            return Is4_Percent;
        }

        public void setIs4_Percent(String is4_Percent) {
            Is4_Percent = is4_Percent;
        }

        public String getIs5_Percent() {
            return Is5_Percent;
        }

        public void setIs5_Percent(String is5_Percent) {
            Is5_Percent = is5_Percent;
        }
    }
    public class DayList{
        public String DailyID;
        public String TypeCode;
        public String KindCode;
        public String ClassCode;
        public String ObservationDay;
        public String ChildCode;
        public String ChildName;
        /**
         * These flags are primitive booleans, so an unset flag reads false rather than null,
         * unlike the string fields beside it.
         */
        public boolean Is_1;
        public boolean Is_2;
        public boolean Is_3;
        public boolean Is_4;
        public boolean Is_5;

        public String getDailyID() {
            return DailyID;
        }

        public void setDailyID(String dailyID) {
            DailyID = dailyID;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public void setTypeCode(String typeCode) {
            TypeCode = typeCode;
        }

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String kindCode) {
            KindCode = kindCode;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            ClassCode = classCode;
        }

        public String getObservationDay() {
            return ObservationDay;
        }

        public void setObservationDay(String observationDay) {
            ObservationDay = observationDay;
        }

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String childCode) {
            ChildCode = childCode;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String childName) {
            ChildName = childName;
        }

        /**
         * is_1 and setIs_1 do not share a name after the is/set prefix (_1 against Is_1), so
         * JavaBeans-style property pairing does not link them as one property.
         */
        public boolean is_1() {
            return Is_1;
        }

        public void setIs_1(boolean is_1) {
            Is_1 = is_1;
        }

        public boolean is_2() {
            return Is_2;
        }

        public void setIs_2(boolean is_2) {
            Is_2 = is_2;
        }

        public boolean is_3() {
            return Is_3;
        }

        public void setIs_3(boolean is_3) {
            Is_3 = is_3;
        }

        public boolean is_4() {
            return Is_4;
        }

        public void setIs_4(boolean is_4) {
            Is_4 = is_4;
        }

        public boolean is_5() {
            return Is_5;
        }

        public void setIs_5(boolean is_5) {
            Is_5 = is_5;
        }
    }
    /**
     * Return keeps the success flag, message and count as strings; its flag field is spelled
     * success in lower case while the other two are capitalized.
     */
    public class Return implements Serializable{
        public String success;
        public String Message;
        public String Count;
    }
}
