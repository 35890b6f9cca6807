/*
 * Builds a tabbed screen with one TaskTotalScoreFragment per entry of the index_char string array
 * and passes them with the names to initFragments. Each fragment gets its 1-based tab position,
 * which it uses as the total-score type to request.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.os.Bundle;

import com.management.easysleep.R;
import com.management.easysleep.app.BaseIndicatorUnScollActivity;
import com.management.module.app.baseui.BaseFragment;

import java.util.ArrayList;

public class TaskTotalScoreActivity extends BaseIndicatorUnScollActivity {

	private ArrayList<BaseFragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize();
		initTitle("任务得分统计");
		initCurrentFragments();
	}

	/**
	 * 创建fragment 初始化adapter 初始化indicator底部先关设置
	 */
	public void initCurrentFragments() {
		list = new ArrayList<BaseFragment>();
		String[] char_names = getResources().getStringArray(R.array.index_char);
		for (int i = 0; i < char_names.length; i++) {
			BaseFragment fragment = new TaskTotalScoreFragment();
			Bundle bundle = new Bundle();
			// The index is shifted by one, so with three names the fragments get 1, 2 and 3.
			bundle.putInt("extra_key", i + 1);
			fragment.setArguments(bundle);
			list.add(fragment);
		}
		// The list and names match one to one, so tab i shows the fragment built for
		// char_names[i].
		initFragments(list, char_names);
	}

	/**
	 * Only defers to the base class; no refresh happens on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
