/*
 * Wraps a list of rooms in which each Data entry pairs a RoomID with a RoomName, both strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 录像设置的教室列表(video/RoomList)
 */
public class RoomEntity {

    /**
     * The field and its element class are both named Data; getData returns the held list itself.
     */
    private ArrayList<Data> Data;

    public ArrayList<Data> getData() {
        return Data;
    }

    public void setData(ArrayList<Data> data) {
        Data = data;
    }

    public class Data {
        private String RoomID;
        private String RoomName;

        public String getRoomID() {
            return RoomID;
        }

        public void setRoomID(String roomID) {
            RoomID = roomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String roomName) {
            RoomName = roomName;
        }
    }
}
