package com.management.easysleep.main.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.module.app.baseui.BaseActivity;

/**
 * 关于我们: the app's name and version, read from the PackageManager.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitle("关于我们");
        PackageManager packageManager = getPackageManager();
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        tvAppName.setText(packageManager.getApplicationLabel(getApplicationInfo()));
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        try {
            tvVersion.setText("版本 " + packageManager.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
    }
}
