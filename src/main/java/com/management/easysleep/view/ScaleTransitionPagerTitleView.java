/*
 * Scales an indicator title as pages are swiped, on top of the color change the parent class
 * performs. A title reaches full size when it is selected and shrinks to 0.75 when not.
 */
package com.management.easysleep.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 指示器标题：选中的标题原大，其余缩小到 MIN_SCALE，随翻页渐变（颜色渐变由父类完成）
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly from 0.75 to 1: an enterPercent of 0 gives 0.75, 0.5 gives 0.875, and 1
        // gives 1.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The reverse of onEnter: a leavePercent of 0 gives 1, 0.5 gives 0.875, and 1 gives 0.75.
        float scale = 1 - (1 - MIN_SCALE) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
