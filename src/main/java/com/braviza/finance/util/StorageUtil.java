package com.braviza.finance.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own folder for captchas, photos and share images: on external storage where there is
 * one, so that other apps can read a shared image, else in the internal files folder.
 */
public class StorageUtil {

    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null while external storage is unavailable, hence the internal
        // folder.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The result of mkdirs is ignored; it is false when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDirPath(Context context) {
        // The trailing slash lets callers append a file name directly.
        return getStoragePath(context) + "/";
    }
}
