/*
 * Shows a detail page: the title comes from the "title" extra and the body is HTML from the
 * "content" extra, shown in a WebView. The views are bound by ButterKnife once the layout is set,
 * and setdata then fills them.
 */
package com.management.easysleep.main.raise;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.management.easysleep.R;
import com.management.easysleep.utils.ShowWebViewUtil;
import com.management.module.app.baseui.BaseActivity;

public class NotificationDetailsActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.nodetails_notices)
    WebView nodetailsNotices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetails);
        // Must come after setContentView, or the bound views cannot be found.
        ButterKnife.bind(NotificationDetailsActivity.this);
        initTitle("详情");
        setdata();
    }

    private void setdata() {
        ShowWebViewUtil.initWebView(nodetailsNotices);
        // The content is wrapped by ShowWebViewUtil, then loaded as UTF-8 HTML with no base URL
        // and no history URL.
        nodetailsNotices.loadDataWithBaseURL(null, ShowWebViewUtil.setFindTeacherDetail("","","",getIntent().getStringExtra("content")), "text/html", "utf-8", null);
        nodetailsNotices.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        tvTitle.setText(getIntent().getStringExtra("title"));
    }
}
