/*
 * Turns a Bitmap into PNG bytes and decodes such bytes back, so one method's output is the other's
 * input.
 */
package com.nordavo.administrator.childteach.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap 和 byte[] 互相转换，用于通过 Intent 传递图片
 */
public class BytesBitmap {
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored and every pixel survives the round
        // trip.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap getBitmap(byte[] bytes) {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
