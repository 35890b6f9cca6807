/*
 * Finds the shared title bar, the view with id public_app_title_layout, inside an Activity or any
 * View, and keeps references to its child views so a screen can configure the bar through chained
 * calls. Every setter returns this, so text, image, visibility and click setup can follow the
 * constructor in one chain. Most setters tie visibility to content: text setters hide their
 * TextView when the text is empty, and image setters reveal their container. Which setters can be
 * used depends on the constructor, because only the first two look up every child view.
 */
package com.management.module.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.management.module.R;

/**
 * 通用TitleBar
 */
public class TitleBuilder {

    /**
     * Root of the bar. The constructors call findViewById on it at once, so the layout passed in
     * must contain public_app_title_layout or construction throws.
     */
    public View titleView;

    private ImageView titlebarIvLeft;
    private TextView tv_left;
    /**
     * img_left, rl_left, rl_two_right, ll_radio and the radio buttons are assigned by the first two
     * constructors only, so on an instance built by TitleBuilder(View, boolean) they stay null.
     */
    private ImageView img_left;
    private RelativeLayout rl_left;
    public ImageView img_right;
    private RelativeLayout rl_right;
    private RelativeLayout rl_two_right;
    public ImageView img_two_right;
    public TextView titlebarTv;
    public TextView titlebarTvRight;
    private ImageView titlebar_iv_right;
    private LinearLayout ll_radio;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private LinearLayout ll_title_right;

    private RadioGroup radioGroup;
    private RadioButton radioLeft;
    private RadioButton radioRight;

    /**
     * Receives clicks from the two radio buttons once setRadioClickListener has wired them: the
     * first method fires for radio_button1 and the second for radio_button2.
     */
    public interface OnRadioChooseListener {
        void onFirstRadioClick();
        void onSecendRadioClick();
    }

    public interface OnSharAndCollectListener {
        void onShar();
        void onCollect();
    }


    /**
     * 引入布局
     *
     */
    public TitleBuilder(Activity activity) {

        // Activity.findViewById searches the activity's content view, so this constructor must run
        // after setContentView.
        titleView = activity.findViewById(R.id.public_app_title_layout);

        titlebarIvLeft = (ImageView) titleView
                .findViewById(R.id.titlebar_iv_left);
        titlebar_iv_right = (ImageView) titleView
                .findViewById(R.id.titlebar_iv_right);

        ll_title_right = (LinearLayout) titleView
                .findViewById(R.id.ll_title_right);

        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        img_right=(ImageView) titleView.findViewById(R.id.img_right);
        rl_right=(RelativeLayout) titleView.findViewById(R.id.rl_right);
        tv_left = (TextView) titleView.findViewById(R.id.tv_left);
        rl_left=(RelativeLayout) titleView.findViewById(R.id.rl_left);
        img_left=(ImageView) titleView.findViewById(R.id.img_left);
        rl_two_right=(RelativeLayout) titleView.findViewById(R.id.rl_two_right);
        img_two_right=(ImageView) titleView.findViewById(R.id.img_two_right);
        ll_radio = (LinearLayout) titleView.findViewById(R.id.ll_radio);
        radioButton1 = (RadioButton) titleView.findViewById(R.id.radio_button1);
        radioButton2 = (RadioButton) titleView.findViewById(R.id.radio_button2);
    }

    /**
     * 引入布局
     *
     */
    public TitleBuilder(View view) {

        // Does the same lookups as the Activity constructor, rooted at an already inflated view
        // instead of an activity's content.
        titleView = view.findViewById(R.id.public_app_title_layout);

        titlebarIvLeft = (ImageView) titleView
                .findViewById(R.id.titlebar_iv_left);
        titlebar_iv_right = (ImageView) titleView
                .findViewById(R.id.titlebar_iv_right);

        ll_title_right = (LinearLayout) titleView
                .findViewById(R.id.ll_title_right);

        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        titlebarTvRight = (TextView) titleView.findViewById(R.id.title_tv_right);
        img_right=(ImageView) titleView.findViewById(R.id.img_right);
        rl_right=(RelativeLayout) titleView.findViewById(R.id.rl_right);
        tv_left = (TextView) titleView.findViewById(R.id.tv_left);
        rl_left=(RelativeLayout) titleView.findViewById(R.id.rl_left);
        img_left=(ImageView) titleView.findViewById(R.id.img_left);
        rl_two_right=(RelativeLayout) titleView.findViewById(R.id.rl_two_right);
        img_two_right=(ImageView) titleView.findViewById(R.id.img_two_right);
        ll_radio = (LinearLayout) titleView.findViewById(R.id.ll_radio);
        radioButton1 = (RadioButton) titleView.findViewById(R.id.radio_button1);
        radioButton2 = (RadioButton) titleView.findViewById(R.id.radio_button2);
    }

    /**
     * GONE takes the bar out of the layout, so the content below moves up. This is the only method
     * that checks titleView for null.
     */
    public TitleBuilder hideTile(){
        if (titleView!=null){
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Looks up only titleView and titlebarTv, so on this instance only setTitleText and hideTile
     * can be used; every other setter reaches a null field. With showTitle false the bar starts
     * hidden.
     */
    public TitleBuilder(View view,boolean showTitle) {

        titleView = view.findViewById(R.id.public_app_title_layout);

        titlebarTv = (TextView) titleView.findViewById(R.id.titlebar_tv);
        if(!showTitle){
            titleView.setVisibility(View.GONE);
        }
    }
    /**
     * 设置标题
     */
    public TitleBuilder setTitleText(String text) {
        // Null or empty text hides the title with GONE. setSelected(true) lets a marquee run if
        // the layout gives this TextView marquee ellipsizing.
        titlebarTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titlebarTv.setText(text);
        titlebarTv.setSelected(true);
        return this;
    }

    public TitleBuilder setLeftTitleText(String text) {
        // Uses the same empty-text rule as the title: null or empty text hides the left text.
        tv_left.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tv_left.setText(text);
        return this;
    }

    public TitleBuilder setLeftTextClick(View.OnClickListener listener) {
        tv_left.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左边的图标
     */
    public TitleBuilder setLeftImage() {
        // Shows titlebar_iv_left, which is a different view from the img_left inside rl_left that
        // setLeftImage(int) uses, so the two left icons are controlled separately.
        titlebarIvLeft.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置右边的图标
     */
    public TitleBuilder setRightImage() {
        // Shows titlebar_iv_right only. The rl_right and img_right pair used by the other
        // setRightImage overloads is a separate view.
        titlebar_iv_right.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightImage(boolean isShow) {
        rl_right.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    public TitleBuilder setRightImage(int resId) {
        rl_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(resId);
        return this;
    }
    /**
     * The listener goes on the rl_right container, so the whole container area is clickable, not
     * just img_right.
     */
    public TitleBuilder setRightImageClick( View.OnClickListener listener) {
        rl_right.setOnClickListener(listener);
        return this;
    }

    //隐藏右边的按钮
    public TitleBuilder hideRightImage(){
        rl_right.setVisibility(View.GONE);
        return this;
    }
    /**
     * Shows rl_left with img_left set to resId.
     */
    public TitleBuilder setLeftImage(int resId) {
        rl_left.setVisibility(View.VISIBLE);
        img_left.setImageResource(resId);
        return this;
    }
    /**
     * The click is bound to the rl_left container and its visibility is left as it is, so pair
     * this with setLeftImage(int) or hideLeft(false).
     */
    public TitleBuilder setLeftImageClick(View.OnClickListener listener) {
        rl_left.setOnClickListener(listener);
        return this;
    }


    /**
     * Shows rl_two_right and sets its listener.
     */
    public TitleBuilder setTwoRightImageClick(View.OnClickListener listener) {
        rl_two_right.setVisibility(View.VISIBLE);
        rl_two_right.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setRightClickListener(View.OnClickListener listener) {
        ll_title_right.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左边的监听
     */
    public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
        // Unlike setLeftImageClick, this also makes the icon visible, so one call both shows and
        // wires titlebar_iv_left.
        titlebarIvLeft.setVisibility(View.VISIBLE);
        titlebarIvLeft.setOnClickListener(listener);
        return this;
    }
    //隐藏左边的按钮
    public TitleBuilder hideLeft(boolean hide){
        rl_left.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBuilder hideRigth(){
        rl_right.setVisibility(View.GONE);
        return this;
    }




    public TitleBuilder setRightText(String text) {
        // Null or empty text hides the right text, and setRightOnClickListener depends on that
        // visibility.
        titlebarTvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        titlebarTvRight.setText(text);
        return this;
    }
    public TitleBuilder setRightOnClickListener(View.OnClickListener listener) {
        // The listener is attached only if the right text is visible at call time. Call
        // setRightText with non-empty text first; otherwise the listener is dropped without
        // notice.
        if (titlebarTvRight.getVisibility() == View.VISIBLE) {
            titlebarTvRight.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Shows ll_radio and sets the two radio buttons' clicks; a null listener is tolerated per
     * click.
     */
    public TitleBuilder setRadioClickListener(final OnRadioChooseListener listener) {
        // Each call replaces the previous listeners on both buttons. The given listener is
        // captured when the anonymous classes are created.
        ll_radio.setVisibility(View.VISIBLE);
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirstRadioClick();
                }
            }
        });

        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecendRadioClick();
                }
            }
        });
        return this;
    }

}
