package com.management.easysleep.main.user;

import android.os.Bundle;
import android.view.View;

import com.management.easysleep.R;
import com.management.easysleep.utils.FileSaveManger;
import com.management.module.app.baseui.BaseActivity;

/**
 * 系统设置: clears the app's cache folder (files downloaded through FileDownManager.downFile).
 */
public class SystemSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        initTitle("系统设置");
        findViewById(R.id.ll_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without external storage FileSaveManger has no cache folder, so there is
                // nothing to clear.
                String cachePath = FileSaveManger.getInstant(SystemSetActivity.this).getCachePath();
                if (cachePath != null) {
                    FileSaveManger.getInstant(SystemSetActivity.this).deleteCatchFile(cachePath);
                }
                showToast("缓存已清除");
            }
        });
    }
}
