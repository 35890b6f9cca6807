package com.management.easysleep.main.quality;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.easysleep.utils.DateUtils;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.SPUtils;

/**
 * 停止播放定时: stores in "playTime" the minute ("yyyy-MM-dd HH:mm") at which Player pauses the
 * music, or clears it, then closes. Started from MusicPlayActivity, which shows the state on
 * resume.
 */
public class ChooseStopTimeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_stop_time);
        initTitle("停止播放定时");
        SPUtils.getInstance(this);
        String playTime = (String) SPUtils.get("playTime", "");
        TextView tvCurrent = (TextView) findViewById(R.id.tv_current);
        tvCurrent.setText(TextUtils.isEmpty(playTime) ? "未设置定时" : "将于" + playTime + "停止播放");
        findViewById(R.id.tv_time_15).setOnClickListener(this);
        findViewById(R.id.tv_time_30).setOnClickListener(this);
        findViewById(R.id.tv_time_60).setOnClickListener(this);
        findViewById(R.id.tv_time_90).setOnClickListener(this);
        findViewById(R.id.tv_time_off).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_15:
                setStopTime(15);
                break;
            case R.id.tv_time_30:
                setStopTime(30);
                break;
            case R.id.tv_time_60:
                setStopTime(60);
                break;
            case R.id.tv_time_90:
                setStopTime(90);
                break;
            case R.id.tv_time_off:
                SPUtils.getInstance(this);
                SPUtils.put("playTime", "");
                showToast("已取消停止播放定时");
                finish();
                break;
        }
    }

    private void setStopTime(int minutes) {
        SPUtils.getInstance(this);
        SPUtils.put("playTime", DateUtils.getTimeByMinute(minutes));
        showToast(minutes + "分钟后停止播放");
        finish();
    }
}
