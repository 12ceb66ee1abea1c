/*
 * Models a reply listing medicine entries: a ReturnBean status block and a List of MedicineBean
 * rows. Each row holds IDs, child code and name, an explanation, a Parent text, and a state code
 * with its display name. Both nested types are static, so they can be created directly, for
 * example new TakeMedicineEntity.MedicineBean(). Everything is held as a String with no checks, so
 * null, empty or duplicate rows pass through unchanged.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

/**
 * 代取药接口
 */
public class TakeMedicineEntity {


    /**
     * Medicine : [{"MedicineID":"28743","ChildCode":"1001","ChildName":"测试儿童","Explain":"一号药，该儿童需要用","Parent":"本人","MedicineState":"1","MedicineStateName":"未确认"},{"MedicineID":"28744","ChildCode":"1120","ChildName":"13333333","Explain":"二号药，感冒吃的","Parent":"其他","MedicineState":"0","MedicineStateName":"已确认"}]
     * Return : {"Success":"True","Message":"","Count":2}
     */

    private ReturnBean Return;
    /**
     * setMedicine stores the list reference it is given. The sample has two rows and Count 2, but
     * nothing here keeps those two values in step.
     */
    private List<MedicineBean> Medicine;

    public ReturnBean getReturn() {
        return Return;
    }

    public void setReturn(ReturnBean Return) {
        this.Return = Return;
    }

    public List<MedicineBean> getMedicine() {
        return Medicine;
    }

    public void setMedicine(List<MedicineBean> Medicine) {
        this.Medicine = Medicine;
    }

    public static class ReturnBean {
        /**
         * Success : True
         * Message :
         * Count : 2
         */

        private String Success;
        private String Message;
        /**
         * Count is text, so Integer.parseInt on it throws NumberFormatException if it is null or
         * not numeric.
         */
        private String Count;

        public String getSuccess() {
            return Success;
        }

        public void setSuccess(String Success) {
            this.Success = Success;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }
    }

    public static class MedicineBean {
        /**
         * MedicineID : 28743
         * ChildCode : 1001
         * ChildName : 测试儿童
         * Explain : 一号药，该儿童需要用
         * Parent : 本人
         * MedicineState : 1
         * MedicineStateName : 未确认
         */

        private String MedicineID;
        private String ChildCode;
        private String ChildName;
        private String Explain;
        private String Parent;
        /**
         * MedicineState holds a code and MedicineStateName the label sent with it; in the sample
         * "1" and "0" come with different labels. Neither setter updates the other field, so keep
         * the two together when changing one.
         */
        private String MedicineState;
        private String MedicineStateName;

        public String getMedicineID() {
            return MedicineID;
        }

        public void setMedicineID(String MedicineID) {
            this.MedicineID = MedicineID;
        }

        public String getChildCode() {
            return ChildCode;
        }

        public void setChildCode(String ChildCode) {
            this.ChildCode = ChildCode;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String ChildName) {
            this.ChildName = ChildName;
        }

        public String getExplain() {
            return Explain;
        }

        public void setExplain(String Explain) {
            this.Explain = Explain;
        }

        public String getMedicineState() {
            return MedicineState;
        }

        public void setMedicineState(String MedicineState) {
            this.MedicineState = MedicineState;
        }

        public String getMedicineStateName() {
            return MedicineStateName;
        }

        public void setMedicineStateName(String MedicineStateName) {
            this.MedicineStateName = MedicineStateName;
        }

        public String getParent() {
            return Parent;
        }

        /**
         * The parameter is lower-case, so the plain assignment targets the field Parent without
         * needing this.
         */
        public void setParent(String parent) {
            Parent = parent;
        }
    }
}
