/*
 * Shows a sleep score summary above a list of daily task scores. The header holds a combined
 * chart, three score texts and links to two statistics screens. initParams builds the header and,
 * when online, sends one TotalScoreApi request whose JSON reply reaches onNext. onNext draws the
 * chart from all returned entries, fills the score texts from the first entry, and lists the
 * entries, leaving out the first one when it is dated today.
 */
package com.management.easysleep.main.index;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.management.easysleep.R;
import com.management.easysleep.adapter.TaskScoreAdapter;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.entity.api.TotalScoreApi;
import com.management.easysleep.utils.CharUtils;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Date;
import java.util.List;

/**
 * 汇总
 */

public class SleepTotalScoreFragment extends BaseRecycleFragment<TaskScoreEntity> implements OnRcvItemClickListener,
        HttpOnNextListener {

    /**
     * Created in initParams over the base class's data list; onNext updates it through
     * notifyDataChange.
     */
    private TaskScoreAdapter mainAdapter;
    /**
     * chart, charUtils and the three TextViews are set in initHeadView, which runs before the
     * request is sent, so they exist when onNext uses them.
     */
    private CombinedChart chart;
    private CharUtils charUtils;
    private TextView tv_sleep_score, tv_task_score, tv_page_score;
    private TotalScoreApi api;

    @Override
    public void initParams() {
        super.initParams();
        mainAdapter = new TaskScoreAdapter(data);
        mainAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter(mainAdapter);
        mainAdapter.addHeaderView(initHeadView());
        setOnRcvItemClickListener(this);

        // Without a network nothing is requested, and the header keeps its layout defaults.
        if (isNetwork()) {
            api = new TotalScoreApi(getUser().getId(), "1", 1);
            manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
            manager.doHttpDeal(api);
        }
        TextView sleepQualityGuideText = new TextView(getActivity());
        sleepQualityGuideText.setText("点击查看睡眠质量统计");
        sleepQualityGuideText.setTextColor(getResources().getColor(R.color.white));
        sleepQualityGuideText.setTextSize(20);
        sleepQualityGuideText.setGravity(Gravity.LEFT);

        TextView taskGuideText = new TextView(getActivity());
        taskGuideText.setText("点击查看任务完成统计");
        taskGuideText.setTextColor(getResources().getColor(R.color.white));
        taskGuideText.setTextSize(20);
        taskGuideText.setGravity(Gravity.LEFT);
    }

    /**
     * Inflates against the RecyclerView's parent to get layout params but does not attach, because
     * addHeaderView places the view.
     */
    private View initHeadView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_sleep_total_score_head,
                (ViewGroup) mRecyclerView.getParent(), false);

        chart = (CombinedChart) view.findViewById(R.id.chart2);
        charUtils = new CharUtils();

        tv_sleep_score = (TextView) view.findViewById(R.id.tv_sleep_score);
        tv_task_score = (TextView) view.findViewById(R.id.tv_task_score);
        tv_page_score = (TextView) view.findViewById(R.id.tv_page_score);

        //睡眠质量统计
        view.findViewById(R.id.ll_sleep_quality).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TaskScoreActivity.class);
            }
        });
        //任务得分统计
        view.findViewById(R.id.ll_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TaskTotalScoreActivity.class);
            }
        });
        view.findViewById(R.id.ll_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    @Override
    public void onNext(String result, String method) {
        // An empty reply or an empty list leaves the screen unchanged.
        if (!TextUtils.isEmpty(result)) {
            List<TaskScoreEntity> list = JsonBinder.paseJsonToList(result, TaskScoreEntity.class);
            if (list != null && list.size() > 0) {
                // The chart gets the full list before today's entry may be removed below, so only
                // the list leaves that entry out.
                charUtils.setSleepQualityCharLineData(chart, getActivity(), list, "往日得分");
                tv_sleep_score.setText("" + TimeUtils.doubleToString(list.get(0).sleepScore));
                // taskScore is scaled by 100 before formatting and shown with a percent sign; for
                // example, 0.5 is formatted from 50.0 and followed by "%".
                tv_task_score.setText(TimeUtils.doubleToString(list.get(0).taskScore * 100) + "%");
                tv_page_score.setText("" + TimeUtils.doubleToString(list.get(0).basisScore));

                String today = ChooseTimeUtil.getTime(new Date());
                // The first entry's date is compared with today as formatted by
                // ChooseTimeUtil.getTime. On a match the entry is dropped, so the list shows only
                // earlier days while the header still shows its scores.
                if (list.get(0).date != null && list.get(0).date.equals(today)) {
                    list.remove(0);
                }
                notifyDataChange(list);
                // Marks the list as complete, so no further page is requested.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        // A failure only shows the error message; the header and list stay as they were.
        showToast(e.getMessage());
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
