/*
 * Reminder dialog with no title bar and a transparent window background, showing an icon, a
 * message and a confirm button. Each button forwards its click to a stored listener. Neither click
 * handler dismisses the dialog, so listeners close it themselves. The second button and its
 * divider appear only once setNoOnclickListener is called.
 */
package com.management.easysleep.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.management.easysleep.R;

/**
 * 任务提醒对话框：图标、任务内容，"完成"按钮；设置了 no 的监听时再显示第二个按钮
 */
public class MyDialog extends Dialog {
    private ImageView imgIcon;
    private TextView tvInfo;
    private Button btnYes;
    private Button btnNo;
    private View lineNo;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public MyDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);
        // Removes the default dialog frame, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        imgIcon = findViewById(R.id.img_my_dialog_icon);
        tvInfo = findViewById(R.id.tv_my_dialog_info);
        btnYes = findViewById(R.id.btn_my_dialog_yes);
        btnNo = findViewById(R.id.btn_my_dialog_no);
        lineNo = findViewById(R.id.line_my_dialog_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing and the dialog stays open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * @param iconRes 图标资源 id
     * @param info    提示内容
     */
    public void setInfoDialog(int iconRes, String info) {
        imgIcon.setImageResource(iconRes);
        tvInfo.setText(info);
    }

    /**
     * @param str 按钮文字，null 时用默认文字
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Null keeps the button's text from the layout.
        if (str != null) {
            btnYes.setText(str);
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * @param str 按钮文字，null 时用默认文字
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            btnNo.setText(str);
        }
        this.noOnclickListener = onNoOnclickListener;
        // Only ever set to visible, so once shown, the second button and its divider stay for the
        // dialog's lifetime.
        btnNo.setVisibility(View.VISIBLE);
        lineNo.setVisibility(View.VISIBLE);
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
