/*
 * Carries a result in three levels: a success flag and message at the top, a list of Data entries
 * each describing a room with its camera count, and under each entry a list of CameraList records
 * for single cameras. At every level the setters store the reference they are given and the
 * getters return that same reference. A list taken from a getter and then changed therefore
 * changes this object too. Nothing checks or links the levels, and all references start null, so a
 * caller walking getData() and then getCameraList() must null-check each step.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.List;

public class RoomCameraEntity {

    /**
     * A real boolean, unlike the String Success fields in the step classes, so a fresh object
     * reports false until setSuccess(true) is called.
     */
    private boolean Success;
    private String Msg;
    /**
     * The field has the same name as the nested class; inside List<Data> the name is read as the
     * type, while in the method bodies Data is this field.
     */
    private List<Data> Data;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<Data> getData() {
        return Data;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so an instance can be made without a RoomCameraEntity, as new
     * RoomCameraEntity.Data().
     */
    public static class Data {

        private String KindCode;
        private String RoomID;
        /**
         * Kept as a String and never compared with CameraList, so a value such as "3" need not
         * match the list size; Integer.parseInt converts it and throws NumberFormatException on
         * non-numeric text.
         */
        private String CameraCount;
        /**
         * Typed Object, as are PassWord here and several CameraList fields, so any value fits and
         * a reader must check its type before casting.
         */
        private Object UserCode;
        private Object PassWord;
        private List<CameraList> CameraList;

        public String getKindCode() {
            return KindCode;
        }

        public void setKindCode(String KindCode) {
            this.KindCode = KindCode;
        }

        public String getRoomID() {
            return RoomID;
        }

        public void setRoomID(String RoomID) {
            this.RoomID = RoomID;
        }

        public String getCameraCount() {
            return CameraCount;
        }

        public void setCameraCount(String CameraCount) {
            this.CameraCount = CameraCount;
        }

        public Object getUserCode() {
            return UserCode;
        }

        public void setUserCode(Object UserCode) {
            this.UserCode = UserCode;
        }

        public Object getPassWord() {
            return PassWord;
        }

        public void setPassWord(Object PassWord) {
            this.PassWord = PassWord;
        }

        public List<CameraList> getCameraList() {
            return CameraList;
        }

        public void setCameraList(List<CameraList> CameraList) {
            this.CameraList = CameraList;
        }

        /**
         * One camera inside a Data entry; its RoomID is stored apart from the enclosing entry's
         * RoomID, and nothing keeps the two equal.
         */
        public static class CameraList {

            private String CameraID;
            private String DeviceID;
            private String RoomID;
            private String DeviceNo;
            private String CameraName;
            private Object AccountID;
            private Object KindCode;
            private Object BaiduAccount;
            private Object Token;
            private Object UserCode;
            private Object PassWord;

            public String getCameraID() {
                return CameraID;
            }

            public void setCameraID(String CameraID) {
                this.CameraID = CameraID;
            }

            public String getDeviceID() {
                return DeviceID;
            }

            public void setDeviceID(String DeviceID) {
                this.DeviceID = DeviceID;
            }

            public String getRoomID() {
                return RoomID;
            }

            public void setRoomID(String RoomID) {
                this.RoomID = RoomID;
            }

            public String getDeviceNo() {
                return DeviceNo;
            }

            public void setDeviceNo(String DeviceNo) {
                this.DeviceNo = DeviceNo;
            }

            public String getCameraName() {
                return CameraName;
            }

            public void setCameraName(String CameraName) {
                this.CameraName = CameraName;
            }

            public Object getAccountID() {
                return AccountID;
            }

            public void setAccountID(Object AccountID) {
                this.AccountID = AccountID;
            }

            public Object getKindCode() {
                return KindCode;
            }

            public void setKindCode(Object KindCode) {
                this.KindCode = KindCode;
            }

            public Object getBaiduAccount() {
                return BaiduAccount;
            }

            public void setBaiduAccount(Object BaiduAccount) {
                this.BaiduAccount = BaiduAccount;
            }

            public Object getToken() {
                return Token;
            }

            public void setToken(Object Token) {
                this.Token = Token;
            }

            public Object getUserCode() {
                return UserCode;
            }

            public void setUserCode(Object UserCode) {
                this.UserCode = UserCode;
            }

            public Object getPassWord() {
                return PassWord;
            }

            public void setPassWord(Object PassWord) {
                this.PassWord = PassWord;
            }
        }
    }
}
