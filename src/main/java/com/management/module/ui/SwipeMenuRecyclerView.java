/*
 * RecyclerView subclass with only the XML constructor. It can be inflated from layouts, but cannot
 * be created in code with just a Context.
 */
package com.management.module.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表控件，在布局 public_activity_menu_recycle 中使用
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
