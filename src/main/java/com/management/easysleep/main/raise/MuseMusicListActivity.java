/*
 * Meditation screen that builds one MuseMusicHotListFragment per name in R.array.muse_music_list
 * and hands the fragments, with the names as labels, to initFragments of BaseIndicatorActivity. On
 * Marshmallow and later it asks for read and write permission through PermissionUtils.readAndWrite
 * with request code 300. Permission results are passed to EasyPermission. A denial leads to its
 * never-ask-again check with the rationale, settings and cancel strings, and a grant needs no
 * action.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorActivity;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.utils.permission.EasyPermission;
import com.management.module.utils.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MuseMusicListActivity extends BaseIndicatorActivity implements EasyPermission.PermissionCallback {
    private ArrayList<BaseFragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initTitle("冥想");
        initCurrentFragments();
        if (PermissionUtils.isOverMarshmallow()) {
            PermissionUtils.readAndWrite(this, 300);
        }
    }

    //为每个标签创建Fragment
    public void initCurrentFragments() {
        list = new ArrayList<>();
        String types[] = getResources().getStringArray(R.array.muse_music_list);
        for (int i = 0; i < types.length; i++) {
            Bundle bundle = new Bundle();
            BaseFragment baseFragment = new MuseMusicHotListFragment();
            // The first tab gets extra_key 9 and every later tab gets 8. No tab gets 1, so none
            // runs the fragment's local-files mode; three names would give 9, 8, 8.
            bundle.putInt("extra_key", i == 0 ? 9 : 8);
            baseFragment.setArguments(bundle);
            list.add(baseFragment);
        }
        initFragments(list, types);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to EasyPermission together with this activity, which implements
        // its PermissionCallback.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> list) {
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_ask_again),
                R.string.settings,
                R.string.cancel, null, list);
    }

}
