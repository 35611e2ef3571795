package com.dorronor.waimaibiz.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file at path if it exists. Returns whether a file was deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
