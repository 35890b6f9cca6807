/*
 * Hosts a SleepTotalScoreFragment, which shows the sleep score summary, under a titled screen.
 */
package com.management.easysleep.main.index;

import android.os.Bundle;

import com.management.easysleep.R;
import com.management.module.app.baseui.BaseActivity;

/**
 * 睡眠得分统计
 */

public class SleepTotalScoreActivity extends BaseActivity {
    SleepTotalScoreFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_score);
        initTitle("睡眠得分统计");

        fragment = new SleepTotalScoreFragment();
        // The fragment fills R.id.container, and replace swaps out any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
