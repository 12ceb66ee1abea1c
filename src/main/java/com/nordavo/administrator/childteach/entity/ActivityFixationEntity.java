/*
 * Holds a result block and a list of items, each with a code, content, index and order kept as
 * strings, with no checks or conversion.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

public class ActivityFixationEntity {

    private MReturn Return;

    private ArrayList<MList> List;

    /**
     * Returns the stored list itself, not a copy, so edits made by a caller change this entity; it
     * stays null until setList is called.
     */
    public ArrayList<MList> getList() {
        return List;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the parameter would be
     * assigned to itself and the field would stay null.
     */
    public void setList(ArrayList<MList> List) {
        this.List = List;
    }

    public MReturn getReturn() {
        return Return;
    }

    public void setReturn(MReturn aReturn) {
        Return = aReturn;
    }

    /**
     * Non-static inner class, so each instance carries a reference to an enclosing
     * ActivityFixationEntity and cannot be built without one.
     */
    public class MReturn {

        private String Success;
        private String Message;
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

    public class MList {

        private String ItemCode;
        private String ItemContent;
        private String ItemIndex;
        private String ItemOrder;

        public String getItemCode() {
            return ItemCode;
        }

        public void setItemCode(String ItemCode) {
            this.ItemCode = ItemCode;
        }

        public String getItemContent() {
            return ItemContent;
        }

        public void setItemContent(String ItemContent) {
            this.ItemContent = ItemContent;
        }

        public String getItemIndex() {
            return ItemIndex;
        }

        public void setItemIndex(String ItemIndex) {
            this.ItemIndex = ItemIndex;
        }

        public String getItemOrder() {
            return ItemOrder;
        }

        public void setItemOrder(String ItemOrder) {
            this.ItemOrder = ItemOrder;
        }
    }
}
