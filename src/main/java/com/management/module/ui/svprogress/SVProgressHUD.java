/*
 * Builds its views once in the constructor: a full-size frame holding a centered, dark, rounded
 * box with a spinner and a line of text. Showing adds that frame to the activity's content view
 * and dismissing removes it. Whether it is showing is read from the frame's parent, so no separate
 * flag can drift out of step.
 */
package com.management.module.ui.svprogress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示：在 Activity 的内容区上方居中显示一个转圈和一行文字
 */
public class SVProgressHUD {

    /**
     * None: the screen under the indicator stays usable.
     */
    public enum SVProgressHUDMaskType {
        None
    }

    /**
     * Cast to Activity when showing, so it must be an Activity for showWithStatus to work.
     */
    private final Context context;
    private final FrameLayout rootView;
    private final TextView tvMsg;

    public SVProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC makes the box about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(context));
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setPadding(0, padding / 2, 0, 0);
        box.addView(tvMsg);

        // Nothing in this frame is clickable, so touches fall through to the content beneath while
        // the indicator shows.
        rootView = new FrameLayout(context);
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 显示转圈和文字；已显示时只更新文字
     */
    public void showWithStatus(String status, SVProgressHUDMaskType maskType) {
        tvMsg.setText(status);
        // Adding it again while attached would throw, so only the text changes in that case.
        if (!isShowing()) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 立即隐藏；未显示时什么也不做
     */
    public void dismissImmediately() {
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }
}
