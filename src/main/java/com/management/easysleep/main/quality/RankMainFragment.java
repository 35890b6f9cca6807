/*
 * Builds the tabs of a ranking screen once the activity exists. It makes one NewRankFragment for
 * each title in the list_order string array and passes the pages and titles to initFragments.
 */
package com.management.easysleep.main.quality;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorFragment;
import com.management.module.app.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RankMainFragment extends BaseIndicatorFragment {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCurrentFragment();
    }

    public void initCurrentFragment() {
        List<BaseFragment> fragments = new ArrayList<>();
        String[] list;
        list = getResources().getStringArray(R.array.list_order);
        for (int i = 0; i < list.length; i++) {
            BaseFragment fragment = new NewRankFragment();
            Bundle bundle = new Bundle();
            // Pages are numbered from 1, so the third title's page receives 3.
            bundle.putInt("extra_key", i + 1);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        initFragments(fragments, list);
    }




}
