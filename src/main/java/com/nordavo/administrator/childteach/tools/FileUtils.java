/*
 * Static helpers that create folders and split a path's file name into base name and extension.
 */
package com.nordavo.administrator.childteach.tools;

import java.io.File;

public class FileUtils {
    /**
     * 创建文件夹（上级文件夹不存在时一起创建）
     */
    public static void createDirs(String dirPath) {
        // Does nothing when the folder already exists.
        new File(dirPath).mkdirs();
    }

    /**
     * 获取文件名，不含路径和后缀，如：/sdcard/DCIM/a.png 得到 a
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf(".");
        // index > 0 keeps a leading dot: ".nomedia" stays ".nomedia", while "a.tar.gz" gives
        // "a.tar".
        return index > 0 ? name.substring(0, index) : name;
    }

    /**
     * 获取文件后缀名，不含点，如：png；没有后缀时得到 ""
     */
    public static String getNameSuffix(String path) {
        String name = new File(path).getName();
        int index = name.lastIndexOf(".");
        // Here index 0 counts, so ".nomedia" gives "nomedia" and "a.tar.gz" gives "gz".
        return index >= 0 ? name.substring(index + 1) : "";
    }
}
