/*
 * Wraps a single int image id, set once in the constructor and never changed.
 */
package com.nordavo.administrator.childteach.entity;

/**
 * 首页轮播的一张图片
 */
public class Aa {
    private int imageId;

    public Aa(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
