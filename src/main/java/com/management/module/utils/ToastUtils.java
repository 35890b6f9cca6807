/*
 * Shows short toasts through one shared Toast, replacing its text instead of queueing a new toast
 * per call. The resource-id overloads resolve the string and delegate to the two String forms,
 * which differ only in setting gravity and offsets. All state is static and shared by every
 * caller.
 */
package com.management.module.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created with the first Context passed and kept in this static field; later Contexts are only
     * used to resolve strings.
     */
    protected static Toast toast;
    private static String oldMsg;
    private static long oneTime;
    private static long twoTime;

    public static void showToast(Context c, int resId) {
        showToast(c, c.getString(resId));
    }

    public static void showToast(Context c, int resId, int gravity) {
        showToast(c, c.getString(resId), gravity, 0, 0);
    }

    public static void showToast(Context c, String msg, int gravity) {
        showToast(c, msg, gravity, 0, 0);
    }

    public static void showToast(Context c, int resId, int gravity,
                                 int xOffset, int yOffset) {
        showToast(c, c.getString(resId), gravity, xOffset, yOffset);

    }

    public static void showToast(Context c, String msg) {
        if (toast == null) {
            toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // msg must not be null here. Repeated text is shown again only when the clock has
            // moved past oneTime. New text is stored in oldMsg and replaces the toast's text.
            if (msg.equals(ToastUtils.oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                ToastUtils.oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public static void showToast(Context c, String msg, int gravity, int xOffset, int yOffset) {
        if (toast == null) {
            toast = Toast.makeText(c, msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // Gravity is reapplied on every call because the toast is shared. The plain String
            // form keeps whatever gravity was set last.
            toast.setGravity(gravity, xOffset, yOffset);
            if (msg.equals(ToastUtils.oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                ToastUtils.oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }


}
