/*
 * Builds a tabbed music screen whose titles come from the music_list array, and asks for
 * read/write permission at start-up when PermissionUtils reports a device above Marshmallow. Each
 * tab gets its own index as "extra_key". Index 0 is the category grid, index 1 becomes the hot
 * list (mode 1 of MusicHotListFragment), and later indexes become its local-file mode. Permission
 * results are passed on to EasyPermission, which calls back onPermissionGranted or
 * onPermissionDenied.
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

public class MusicListActivity extends BaseIndicatorActivity  implements EasyPermission.PermissionCallback {
    private ArrayList<BaseFragment> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        initTitle("音乐");
        initCurrentFragments();
        if (PermissionUtils.isOverMarshmallow()) {
            // 300 is the request code that comes back in the permission callbacks.
            PermissionUtils.readAndWrite(this, 300);
        }
    }

    public void initCurrentFragments() {
        list = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.music_list);
        BaseFragment fragment;
        Bundle bd;
        // The number of tabs follows the length of the titles array, so fragments and titles stay
        // matched one to one.
        for (int i = 0; i < titles.length; i++) {
            bd = new Bundle();
            if (i == 0) {
                fragment = new MusicListFragment();
            } else if (i == 1) {
                fragment = new MusicHotListFragment();
            } else {
                fragment = new MusicHotListFragment();
            }
            // MusicHotListFragment only treats 1 as the remote list; 2 and any higher index give
            // the local SD list.
            bd.putInt("extra_key", i);
            fragment.setArguments(bd);
            list.add(fragment);
        }
        initFragments(list, titles);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Offers a dialog that leads to the settings screen when a denied permission was marked
        // never to be asked again.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.settings, R.string.cancel, null, perms);
    }
}
