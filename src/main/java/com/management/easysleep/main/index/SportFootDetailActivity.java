/*
 * Shows an HTML detail page from the intent's "info" extra in a WebView, with the "sportType"
 * extra as its title, and lets the user mark it as most effective. Confirming the dialog builds a
 * SportApi request and sends it through httpManager. Whether the intent has a "type" extra picks
 * both the prompt text and the request form (diet or sport). A non-empty response sets result code
 * 2 and closes the screen.
 */
package com.management.easysleep.main.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.management.easysleep.R;
import com.management.easysleep.entity.api.SportApi;
import com.management.easysleep.utils.ShowWebViewUtil;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

public class SportFootDetailActivity extends BaseActivity implements
		HttpOnNextListener {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_top)
	RelativeLayout rlTop;

	@Bind(R.id.web_result)
	WebView web_result;

	@Bind(R.id.tv_choose)
	TextView tvChoose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPaddingStatusBar = false;
		setContentView(R.layout.activity_sport_foot_detail);
		ButterKnife.bind(this);
		// Created before initData, because commit later uses this manager and this activity
		// receives its callbacks.
		httpManager = new HttpManager(this, this);
		initData();
	}

	private String sportType;
	private SportApi sportApi;

	private void initData() {
		sportType = getIntent().getStringExtra("sportType");
		// A null or empty sportType gives a blank title rather than the text "null".
		tvTitle.setText(TextUtils.isEmpty(sportType) ? "" : sportType);
		/**
		 * 原生webview
		 */
		ShowWebViewUtil.initWebView(web_result);
		// The "info" extra is used directly as the page's HTML, with no base URL and no history
		// URL.
		web_result.loadDataWithBaseURL(null, getIntent()
				.getStringExtra("info"), "text/html", "utf-8", null);
		// This client only forwards progress to the default behaviour.
		web_result.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, final int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		tvChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "type" present means diet, absent means sport, the same switch commit uses.
				String info = getIntent().hasExtra("type") ? "这是对我最有效的饮食"
						: "这是对我最有效的运动";
				showDialog(info, new OnDialogListener() {

					@Override
					public void onSure() {
						commit();
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});

		/**
		 * 返回
		 */
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void commit() {
		// For diet the three-argument constructor is used with a trailing 0, and for sport the
		// two-argument one; both use sportType and the current user id.
		if (getIntent().hasExtra("type")) {// 饮食
			sportApi = new SportApi(sportType, getUser_2().userId, 0);
		} else {
			sportApi = new SportApi(sportType, getUser_2().userId);
		}

		// Without a network nothing is sent and no loading indicator appears.
		if (isNetwork()) {
			showLoadingUtil();
			httpManager.doHttpDeal(sportApi);
		}
	}

	@Override
	public void onNext(String result, String method) {
		hideLoadingUtil();
		// The loading indicator is hidden first in every case; an empty result keeps the screen
		// open.
		if (!TextUtils.isEmpty(result)) {
			showToast("提交成功");
			// Result code 2 tells the caller that the submission succeeded.
			setResult(2);
			finish();
		}
	}

	@Override
	public void onError(Throwable e, String method) {
		hideLoadingUtil();
		// Shows the exception's message as a toast and keeps the screen open so the user can
		// retry.
		showToast(e.getMessage());
	}
}
