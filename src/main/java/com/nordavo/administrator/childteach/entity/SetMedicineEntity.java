/*
 * Carries a user code and password plus a list of MedicineBean items, each pairing a medicine ID
 * with a state string; setMedicine keeps the given list as is rather than copying it.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class SetMedicineEntity {

    private String UserCode;
    private String PassWord;
    private List<MedicineBean> Medicine;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String UserCode) {
        this.UserCode = UserCode;
    }

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public List<MedicineBean> getMedicine() {
        return Medicine;
    }

    public void setMedicine(List<MedicineBean> Medicine) {
        this.Medicine = Medicine;
    }

    public static class MedicineBean {

        private String MedicineID;
        /**
         * Free text: no set of allowed states is enforced, so any String, including null, is
         * stored.
         */
        private String MedicineState;

        public String getMedicineID() {
            return MedicineID;
        }

        public void setMedicineID(String MedicineID) {
            this.MedicineID = MedicineID;
        }

        public String getMedicineState() {
            return MedicineState;
        }

        public void setMedicineState(String MedicineState) {
            this.MedicineState = MedicineState;
        }
    }
}
