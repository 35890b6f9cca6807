/*
 * Requests total task scores for one type through TotalScoreApi and draws them on a CombinedChart
 * in the list header. Load-more and pull-to-refresh are turned off, so the chart comes from the
 * single request in initParams. initHeadView must run before the response arrives, because onNext
 * uses the chart and charUtils it sets.
 */
package com.management.easysleep.main.index;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.management.easysleep.R;
import com.management.easysleep.adapter.TaskScoreAdapter;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.entity.api.TotalScoreApi;
import com.management.easysleep.utils.CharUtils;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class TaskTotalScoreFragment extends
		BaseRecycleFragment<TaskScoreEntity> implements
		OnRcvItemClickListener, HttpOnNextListener {

	private TaskScoreAdapter mainAdapter;
	private CombinedChart chart;
	private CharUtils charUtils;
	private TotalScoreApi api;
	private int type;

	@Override
	public void initParams() {
		super.initParams();
		// The adapter wraps the base class's data list, which nothing in this class fills; the
		// chart header carries the content.
		mainAdapter = new TaskScoreAdapter(data);
		mainAdapter.setEnableLoadMore(false);
		mSwipeRefreshLayout.setEnabled(false);
		initAdapter(mainAdapter);
		mainAdapter.addHeaderView(initHeadView());
		setOnRcvItemClickListener(this);

		// The value comes from the 1-based "extra_key" set by TaskTotalScoreActivity. Missing
		// arguments would throw here.
		type = getArguments().getInt("extra_key");
		// 一级打分
		if (isNetwork()) {
			// Without a network no request is made and the chart stays empty.
			api = new TotalScoreApi(getUser().getId(), "1", type);
			// The host activity must be an RxAppCompatActivity, or this cast throws.
			manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
			manager.doHttpDeal(api);
		}
	}

	private View initHeadView() {
		// This uses its own header layout, fragment_task_total_score_head. It is inflated against
		// the list's parent for layout params but left for addHeaderView to attach.
		View headView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_task_total_score_head,
				(ViewGroup) mRecyclerView.getParent(), false);
		chart = (CombinedChart) headView.findViewById(R.id.chart2);
		charUtils = new CharUtils();
		// The score row in the header layout is hidden, so only the chart shows.
		headView.findViewById(R.id.rl_score).setVisibility(View.GONE);
		return headView;
	}

	@Override
	public void onItemClick(View view, int position) {

	}

	@Override
	public void onNext(String result, String method) {
		// An empty response or an empty parsed list leaves the chart unchanged.
		if (!TextUtils.isEmpty(result)) {
			List<TaskScoreEntity> list = JsonBinder.paseJsonToList(result,
					TaskScoreEntity.class);
			if (null != list && list.size() > 0) {
				// This screen uses setTaskScoreCharLineData rather than setCharLineData2, which is
				// the per-task fragment's drawing method.
				charUtils.setTaskScoreCharLineData(chart, getActivity(), list);
			}
		}
	}

	@Override
	public void onError(Throwable e, String method) {
	}
}
