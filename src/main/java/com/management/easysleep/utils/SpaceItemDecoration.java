/*
 * Spaces the items of a two-column RecyclerView grid horizontally: the outer edges get a full gap
 * and the inner edge of each column gets half a gap.
 */
package com.management.easysleep.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.management.easysleep.app.MainApplication;
import com.management.module.utils.network.utils.ScreenUtils;

public class SpaceItemDecoration extends  RecyclerView.ItemDecoration{
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Even layout positions are the left column. With space 16, the left item gets 16 left and 8
     * right, and the right item gets 8 left and 16 right, so the middle gap is 16. An odd space
     * such as 15 leaves 14 in the middle, because space / 2 rounds down before dip2px. Top and
     * bottom stay at zero.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //获取view 在adapter中的位置。
        int postion = parent.getChildLayoutPosition(view);
        //根据postion 确定item在列数
        if (postion % 2 == 0) {
            //第一列：左侧整间距，右侧半间距
            outRect.right = ScreenUtils.dip2px(MainApplication.context, space / 2);
            outRect.left = ScreenUtils.dip2px(MainApplication.context, space);
        } else {
            //第二列：左侧半间距，右侧整间距
            outRect.right = ScreenUtils.dip2px(MainApplication.context, space);
            outRect.left = ScreenUtils.dip2px(MainApplication.context, space / 2);
        }
    }
}
