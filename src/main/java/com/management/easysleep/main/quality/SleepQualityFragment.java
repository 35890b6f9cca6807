/*
 * Shows a user's sleep score history as a chart in the list header above the score list, both
 * filled from one TaskScoreApi response. The floating button opens AddSleepStateActivity with
 * request code 2, and returning from it reloads the scores. The header's right image opens a
 * three-item dialog whose clicks land in onClick, where the third item is gated by a share record
 * stored under "sharSm". SleepRxBus events from RxBus either record the current share month and
 * open questionnaire type 3, or reload the scores. The api and manager used by every reload are
 * built only when the network is up in initParams.
 */
package com.management.easysleep.main.quality;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.management.easysleep.R;
import com.management.easysleep.adapter.SleepQualityAdapter;
import com.management.easysleep.entity.SharEntity;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.entity.api.TaskScoreApi;
import com.management.easysleep.utils.CharUtils;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.ShowDialogUtils;
import com.management.easysleep.utils.WxShareUtils;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.utils.rxbus.SleepRxBus;
import com.management.module.app.baseui.BaseFragment;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.TitleBuilder;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.management.module.utils.network.utils.ScreenUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SleepQualityFragment extends BaseRecycleFragment<TaskScoreEntity> implements OnRcvItemClickListener, View.OnClickListener, HttpOnNextListener {
    private SleepQualityAdapter mainAdapter;
    private CombinedChart chart;
    private AlertDialog alertDialog;
    private CharUtils charUtils;
    private TaskScoreApi api;
    private Observable<SleepRxBus> observable;

    @Override
    public void initParams() {
        super.initParams();
        mainAdapter = new SleepQualityAdapter(data);
        mainAdapter.setEnableLoadMore(false);
        // Pull-to-refresh is disabled. Reloads come only from returning from the add screen or
        // from a bus event.
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter(mainAdapter);
        // initHeadView also creates charUtils, which onNext uses. The header is therefore built
        // before the request below is sent.
        mainAdapter.addHeaderView(initHeadView());
        setOnRcvItemClickListener(this);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onActivityResult matches only the request code, so any return from this screen
                // triggers a reload, including a cancelled one.
                startActivityForResult(AddSleepStateActivity.class, 2);
            }
        });
        // Later reloads reuse this api and manager, so both exist only if the network was
        // available at this point.
        if (isNetwork()) {
            api = new TaskScoreApi(getUser().getId(), "1", 1);
            manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
            manager.doHttpDeal(api);
        }
        // The subscription stays active until onDestroy unregisters it.
        registerObservable();
    }


    private View initHeadView() {
        View headView = getActivity().getLayoutInflater().inflate(R.layout.fragment_sleep_quality_head,
                (ViewGroup) mRecyclerView.getParent(), false);
        // Kept so onNext can draw the score history into this chart.
        chart = (CombinedChart) headView.findViewById(R.id.chart2);

        //状态栏高度占位
        View view = headView.findViewById(R.id.view_state);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        view.setLayoutParams(linearParams);


        new TitleBuilder(headView).setTitleText("睡眠记录")
                .setRightImage(R.mipmap.nav_ceshi).setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets this fragment as its click listener, so item clicks arrive in
                // onClick. The dialog is kept so onClick can dismiss it.
                alertDialog = ShowDialogUtils.showDialog(getActivity(), new String[]{"详细问卷调查", "简单问卷调查", "睡眠原因分析"}, SleepQualityFragment.this);
            }
        });
        charUtils = new CharUtils();
        return headView;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (isNetwork()) {
                    manager.doHttpDeal(api);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_item_1:
                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                intent.putExtra("type", 1);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_item_2:
                intent = new Intent(getActivity(), QuestionActivity.class);
                intent.putExtra("type", 2);
                getActivity().startActivity(intent);
                break;
            // Example: with no saved record, a record is written with useCount 1 and the
            // questionnaire opens. On the next click in a month with no sharTime, useCount is 1
            // and the share prompt appears. After a type-1 bus event stores the current month,
            // clicks open the questionnaire directly until the month changes.
            case R.id.tv_item_3:
                SPUtils.getInstance(getActivity());
                // A missing record is read with a default of "", and a null result is treated as
                // no saved record.
                SharEntity sharEntity = JsonBinder.paseJsonToObj((String) SPUtils.get("sharSm", ""), SharEntity.class);
                if (sharEntity == null) {
                    SharEntity entity = new SharEntity();
                    entity.useCount = 1;
                    entity.userId = getUser().userId;
                    entity.type = "1";
                    SPUtils.getInstance(getActivity());
                    SPUtils.put("sharSm", JsonBinder.toJson(entity));
                    intent = new Intent(getActivity(), QuestionActivity.class);
                    intent.putExtra("type", 3);
                    getActivity().startActivity(intent);
                } else {
                    // A record saved for a different user is replaced by a fresh one for the
                    // current user, as on first use.
                    if (sharEntity.userId.equals(getUser().userId)) {
                        String time = sharEntity.sharTime;
                        // sharTime is written with the same ChooseTimeUtil call and YEAR_MONTH
                        // type, so the two strings match only within the same month.
                        String currntMonth = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH);
                        if (!TextUtils.isEmpty(time) && time.equals(currntMonth)) {
                            intent = new Intent(getActivity(), QuestionActivity.class);
                            intent.putExtra("type", 3);
                            getActivity().startActivity(intent);
                        } else {
                            // Records written in this fragment start with useCount 1, so this
                            // branch is reached only by a record holding 0.
                            if (sharEntity.useCount == 0) {
                                intent = new Intent(getActivity(), QuestionActivity.class);
                                intent.putExtra("type", 3);
                                getActivity().startActivity(intent);
                            } else {
                                //如果有分享次数则显示分享内容
                                showDialogInfo();
                            }
                        }
                    } else {
                        SharEntity entity = new SharEntity();
                        entity.useCount = 1;
                        entity.userId = getUser().userId;
                        entity.type = "1";
                        SPUtils.getInstance(getActivity());
                        SPUtils.put("sharSm", JsonBinder.toJson(entity));
                        intent = new Intent(getActivity(), QuestionActivity.class);
                        intent.putExtra("type", 3);
                        getActivity().startActivity(intent);
                    }
                }
                break;
        }

        // Runs after every click, including ids the switch does not match. alertDialog is set when
        // the dialog is shown, so onClick expects that dialog to be the caller.
        alertDialog.dismiss();

    }

    /**
     * On confirm it saves "sharType" as "1" and shares the page view/shar.html under
     * Constants.Base_Ip through WxShareUtils. Cancel does nothing.
     */
    public void showDialogInfo() {
        showDialog("请先分享后再使用", new BaseFragment.OnDialogListener() {
            @Override
            public void onSure() {
                SPUtils.getInstance(getActivity());
                SPUtils.put("sharType", "1");
                WxShareUtils.shareWeb(getActivity(), "YOUR_WX_APP_ID", com.management.module.utils.Constants.Base_Ip + "view/shar.html",
                        "黄金睡眠您的私人订制",
                        "“ 一定心”是一款为您私人定制的睡眠管理软件，根据对您睡眠状态的评估和查因， 利用当代最前沿的人工智能技术和全新的大健康理念，给您科学地制定了一套整体睡眠解决方案，只要您坚持按方案中的建议生活和工作，您就会免费得到一件昂贵的奢侈品——黄金睡眠。", null);
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public void onNext(String result, String method) {
        // An empty result or an empty list leaves the chart and the list unchanged.
        if (!TextUtils.isEmpty(result)) {
            List<TaskScoreEntity> list = JsonBinder.paseJsonToList(result, TaskScoreEntity.class);
            if (list != null && list.size() > 0) {
                charUtils.setSleepQualityCharLineData(chart, getActivity(), list, "往日得分");
                notifyDataChange(list);
                // Marks loading finished and ended, so the adapter shows no further pages.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Events are handled on the main thread and ignored while offline. Type 1 stamps the saved
     * record with the current month and opens questionnaire type 3, and any other type reloads the
     * scores.
     */
    private void registerObservable() {
        observable = RxBus.getInstance().register(SleepRxBus.class);
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SleepRxBus>() {
                    @Override
                    public void call(SleepRxBus sleepRxBus) {
                        if (isNetwork()) {
                            if (sleepRxBus.type == 1) {
                                SPUtils.getInstance(getActivity());
                                // A type-1 event relies on a saved "sharSm" record. onClick always
                                // writes one before the share prompt can be shown.
                                SharEntity entity = JsonBinder.paseJsonToObj((String) SPUtils.get("sharSm", ""), SharEntity.class);
                                entity.sharTime = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH);
                                SPUtils.getInstance(getActivity());
                                SPUtils.put("sharSm", JsonBinder.toJson(entity));
                                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                                intent.putExtra("type", 3);
                                getActivity().startActivity(intent);
                            } else {
                                manager.doHttpDeal(api);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering removes this observable from the bus so events stop reaching the destroyed
        // fragment.
        if (observable != null) {
            //注销
            RxBus.getInstance().unregister(SleepRxBus.class, observable);
        }
    }


}
