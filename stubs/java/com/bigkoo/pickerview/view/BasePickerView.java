package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for Android-PickerView 3.2's BasePickerView: a dialog at the bottom of the screen with
 * a cancel button, a title and a confirm button above a row of picker columns (filled in by the
 * subclass). Confirm hands the pick and the view given to show(View) to the subclass, then
 * closes the dialog.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected final LinearLayout contentContainer;
    private final Dialog dialog;
    private View clickView;

    protected BasePickerView(Context context, String title) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(clickView);
                dismiss();
            }
        });
        topBar.addView(cancel);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submit);
        root.addView(topBar);

        contentContainer = new LinearLayout(context);
        contentContainer.setGravity(Gravity.CENTER);
        root.addView(contentContainer);

        // A Dialog here, unlike the library, which by default puts the picker into the activity's
        // decor view and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Hands the current pick to the listener.
     */
    protected abstract void returnData(View clickView);

    public void show() {
        dialog.show();
    }

    /**
     * Shows the picker; v is handed back to the listener with the pick.
     */
    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public BasePickerView setKeyBackCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }
}
