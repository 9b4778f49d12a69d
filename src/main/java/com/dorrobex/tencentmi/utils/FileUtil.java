package com.dorrobex.tencentmi.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Makes the module's local folder, the jiaoli folder of external storage, when it is missing.
     */
    public static void initPath() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/jiaoli/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
