/*
 * Hosts a tabbed page with one DailyReminderFragment for each entry of the index_reminder string
 * array, and picks the starting tab from the launching intent's "type" extra.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.os.Bundle;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorActivity;
import com.management.module.app.baseui.BaseFragment;

import java.util.ArrayList;

public class DailyReminderActivity extends BaseIndicatorActivity {

    private int pageindex = 0;
    private ArrayList<BaseFragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initTitle("每日任务");
        initCurrentFragments();
        // A "type" of "0" opens the first tab and any other value opens the second; without the
        // extra, the pager's current item is left as it is.
        if (getIntent().hasExtra("type")) {
            if (getIntent().getStringExtra("type").equals("0")) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    //创建我的frgament
    public void initCurrentFragments() {
        list = new ArrayList<>();
        String[] tabs = getResources().getStringArray(R.array.index_reminder);
        for (int i = 0; i < tabs.length; i++) {
            // Each fragment gets its tab position as "extra_key", which it uses both to build its
            // adapter and to choose which task list to request.
            BaseFragment fragment = new DailyReminderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_key", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        initFragments(list, tabs);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
