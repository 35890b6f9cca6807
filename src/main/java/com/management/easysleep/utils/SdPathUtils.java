/*
 * Finds a writable storage root. The primary external storage is used when it is mounted.
 * Otherwise the result is the first mount point from /system/etc/vold.fstab that is a writable
 * directory and lets a test directory be created. getSDPath does the mounted check, and
 * getDevMountList supplies the candidates to getExternalSdCardPath.
 */
package com.management.easysleep.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SdPathUtils {

    /**
     * Returns null unless the state is exactly MEDIA_MOUNTED, so any other state counts as absent.
     */
    public static File getSDPath() {
        File sdDir = null;
        String sdcardState = Environment.getExternalStorageState();
        boolean sdcardExist = sdcardState.equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdcardExist) { //如果SD卡存在，则获取跟目录
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir;
    }

    private static ArrayList<String> getDevMountList() {
        // Splits the file on single spaces and takes the token two places after each dev_mount
        // token as a mount path; only paths that exist are kept.
        String[] toSearch = FileUtils.readFile("/system/etc/vold.fstab").split(" ");
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; i < toSearch.length; i++) {
            if (toSearch[i].contains("dev_mount")) {
                if (new File(toSearch[i + 2]).exists()) {
                    out.add(toSearch[i + 2]);
                }
            }
        }
        return out;
    }
    public static String getExternalSdCardPath(Context context) {
        String path = null;
        if (SdPathUtils.getSDPath()!=null){
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).getAbsolutePath();
        } else {
            //遍历所有挂载点，找到可写的
            for (String item : getDevMountList()) {
                File file = new File(item);
                if (!file.isDirectory() || !file.canWrite()) {
                    continue;
                }
                path = file.getAbsolutePath();
                // Creating and then deleting a timestamped directory shows that this mount accepts
                // writes. If mkdirs fails, path is reset so that this mount is not returned, and
                // the loop moves on to the next one.
                String timeStamp = new SimpleDateFormat(
                        "ddMMyyyy_HHmmss").format(new Date());
                File testWritable = new File(path, "test_" + timeStamp);
                if (testWritable.mkdirs()) {
                    testWritable.delete();
                    break;
                } else {
                    path = null;
                }
            }
            // Stays null when no mount passed the test.
            if (path != null) {
                return new File(path).getAbsolutePath();
            }
        }
        return path;
    }
}
