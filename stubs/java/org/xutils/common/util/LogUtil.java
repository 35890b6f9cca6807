package org.xutils.common.util;

import android.util.Log;

import org.xutils.x;

/**
 * Stand-in for xUtils 3's LogUtil: writes to android.util.Log when x.Ext.setDebug(true) is on.
 */
public final class LogUtil {

    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void e(String content) {
        if (x.isDebug()) {
            // The tag is fixed here; xUtils 3 builds it from the calling class and method.
            Log.e(TAG, content);
        }
    }
}
