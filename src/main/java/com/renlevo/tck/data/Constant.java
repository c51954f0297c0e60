/*
 * Builds the app's folder paths under the external storage root; for example, a root of
 * /storage/emulated/0 gives /storage/emulated/0/tck/apk. Each call recomputes the path, and no
 * folder is created here.
 */
package com.renlevo.tck.data;

import android.os.Environment;

public class Constant {

    /** app在外部存储上的文件夹 */
    private static String getAppPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tck/";
    }

    public static String getApkPath() {
        return getAppPath() + "apk";
    }

    public static String getLogsPath() {
        return getAppPath() + "logs";
    }

    public static String getCachePath() {
        return getAppPath() + "cache";
    }

    public static String getPicPath() {
        return getAppPath() + "pic";
    }
}
