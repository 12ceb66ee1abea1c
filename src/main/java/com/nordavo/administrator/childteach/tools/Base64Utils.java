/*
 * Reads a file in 204800-byte chunks and Base64-encodes each chunk on its own, returning one
 * string per read, or null if opening or reading throws.
 */
package com.nordavo.administrator.childteach.tools;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Base64编码文本
 */
public class Base64Utils {

    public static ArrayList<String> file2Base64(String FilePath) {
        ArrayList<String> base64Str = new ArrayList<String>();
        InputStream fin = null;
        try {
            fin = new FileInputStream(FilePath);
            byte[] buffer = new byte[204800];
            int n;
            // n is the count actually read, so only filled bytes are encoded and a short final
            // read yields a shorter string; Base64.DEFAULT adds line breaks inside each string.
            while ((n = fin.read(buffer)) != -1) {
                String s = new String(android.util.Base64.encode(buffer, 0, n, Base64.DEFAULT));
                base64Str.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Str;
    }
}
