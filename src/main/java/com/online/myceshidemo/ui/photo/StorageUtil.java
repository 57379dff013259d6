package com.online.myceshidemo.ui.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtil {
    /**
     * create the directory if external storage is mounted and it does not exist yet
     */

    public static boolean ensureDirectory(String path) throws IOException {
        if (!isExternalStorageMounted()) {
            return false;
        }

        File file = new File(path);

        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            return file.mkdirs();
        }

        return true;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
