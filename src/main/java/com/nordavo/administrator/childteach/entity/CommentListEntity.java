/*
 * Wraps the published comments as a list of Published entries, each holding the creator name, text
 * and time as plain strings.
 */
package com.nordavo.administrator.childteach.entity;

import java.util.ArrayList;

/**
 * 课例评论列表(video/PublishedList3)
 */
public class CommentListEntity {

    private ArrayList<Published> PublishedList;

    /**
     * Returns the held list itself, not a copy, so edits made through it change this entity.
     */
    public ArrayList<Published> getPublishedList() {
        return PublishedList;
    }

    public void setPublishedList(ArrayList<Published> publishedList) {
        PublishedList = publishedList;
    }

    /**
     * 一条评论：评论人、内容和时间
     */
    public class Published {
        private String CreaterName;
        private String Description;
        /**
         * CreateTime is kept as text; nothing here parses it or orders entries by it.
         */
        private String CreateTime;

        public String getCreaterName() {
            return CreaterName;
        }

        public void setCreaterName(String createrName) {
            CreaterName = createrName;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }
}
