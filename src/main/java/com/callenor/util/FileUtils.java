package com.callenor.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class FileUtils {

    private static FileUtils fileUtils;

    public static synchronized FileUtils getInstance() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or above: "512B", "2.00KB", "1.50MB",
     * "1.00GB".
     */
    public String FormetFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024d);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024d * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024d * 1024 * 1024));
    }

    /**
     * Deletes the file at path if there is one. A null or empty path does nothing.
     */
    public void delFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The length of the file in bytes. A missing file throws FileNotFoundException.
     */
    public long getFileSizes(File file) throws Exception {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
        }
        return file.length();
    }

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }
}
