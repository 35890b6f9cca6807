/*
 * Tells whether a touch lies outside an EditText, which is used to decide whether the soft
 * keyboard should be hidden.
 */
package com.management.module.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class HideInputUtils {
    /**
     * 触摸点不在EditText范围内时返回true,否则返回false
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置  
            view.getLocationInWindow(leftTop);
            // The bounds are in window coordinates, so the event's getX and getY must be as well.
            // The comparisons are strict: with left 0 and width 100, x = 100 counts as outside.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event
                    .getY() > top && event.getY() < bottom);

        }
        return false;
    }
}
