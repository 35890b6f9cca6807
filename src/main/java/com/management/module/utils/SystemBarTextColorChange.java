/*
 * Turns status-bar icons and text dark on two vendor systems, chosen by matching
 * Build.MANUFACTURER against two string resources; other devices are left unchanged. Each vendor
 * path reaches flags that exist only on that system through reflection, and returns false instead
 * of throwing when they are absent.
 */
package com.management.module.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.management.module.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Describe:修改成文字的样式
 */
public class SystemBarTextColorChange {
    /**
     * context must be an Activity, because it is cast on both vendor paths. The manufacturer match
     * is exact and case-sensitive, and the boolean results are ignored.
     */
    public static void changeBarTextColor(Context context) {
        String manufacturer = Build.MANUFACTURER;
        if(manufacturer.equals(context.getString(R.string.moblie_type_1))){//魅族
            SystemBarTextColorChange.setMeizuStatusBarDarkIcon((Activity) context, true);
        }else if (manufacturer.equals(context.getString(R.string.moblie_type_2))){//小米
            SystemBarTextColorChange.setMiuiStatusBarDarkMode((Activity) context, true);
        }

    }
    private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkMode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is a mask that limits the change to darkModeFlag's bit. The
            // first argument sets that bit for dark mode or clears it with 0.
            setExtraFlags.invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads a static field. The bit is then set with OR or cleared with
                // AND NOT; for example, bit 4 turns value 1 into 5, and clearing turns it back to
                // 1.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // lp was edited in place, and setAttributes is what makes the window apply the new
                // flags.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
