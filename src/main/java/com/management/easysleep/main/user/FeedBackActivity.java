package com.management.easysleep.main.user;

import android.os.Bundle;

import com.management.easysleep.R;
import com.management.module.app.baseui.BaseActivity;

/**
 * 意见反馈: the server has no feedback call, so this page only says where to leave feedback.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initTitle("意见反馈");
    }
}
