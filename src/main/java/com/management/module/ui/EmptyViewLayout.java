/*
 * Placeholder view made of an image and a text, inflated from its own layout into this
 * LinearLayout. The first image and text can come from the mEmptyView XML attributes, and the
 * setters replace them at runtime, as BaseRecycleMenuActivity does before setting it as the
 * adapter's empty view.
 */
package com.management.module.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.management.module.R;

/**
 * 空页面
 */
public class EmptyViewLayout extends LinearLayout {
    private ImageView emptyImg;
    private TextView emptyText;
    private String emtpy_value;
    private int imgRes;
    public EmptyViewLayout(Context context) {
        // Code-created instances pass null attrs, so the attribute reads below fall back to image
        // res 0 and null text.
        this(context,null);
    }

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.public_empty_item, this);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyImg = (ImageView) findViewById(R.id.empty_img);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mEmptyView);
        imgRes = typedArray.getResourceId(R.styleable.mEmptyView_img_res, 0);
        emtpy_value=typedArray.getString(R.styleable.mEmptyView_text_value);
        // Recycled once both attributes have been read.
        typedArray.recycle();
        emptyImg.setImageResource(imgRes);
        // The text is only replaced when the attribute gives a non-empty value; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(emtpy_value)){
            emptyText.setText(emtpy_value);
        }


    }

    /**
     * @param value 提示文字
     */
    public void setEmptyValue(String value) {
        emptyText.setText(value);
    }

    public void setEmptyImgRes(int res) {
        emptyImg.setImageResource(res);

    }
    public void setEmptyAttr(String value, int res) {
        emptyText.setText(value);
        emptyImg.setImageResource(res);
    }

}
