/*
 * Runs the home screen: a header card with today's score, two forecast figures and shortcut tiles,
 * above a list of sleep suggestions. initParams builds the header first, because the guide
 * overlays target its views, then fires the score, suggestion and forecast requests. onNext routes
 * each reply by its method name: the suggestion reply triggers a task-list request and fills the
 * list, task replies become calendar reminders, and forecast and score replies fill the header.
 * Reminders go through a permission request, so the pending date, title and description wait in
 * fields until the grant callback reads them. An RxBus event or onResume re-runs the requests.
 */
package com.management.easysleep.main.index;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.management.easysleep.R;
import com.management.easysleep.adapter.IndexAdapter;
import com.management.easysleep.entity.ScoreEntity;
import com.management.easysleep.entity.SuggestEntity;
import com.management.easysleep.entity.TaskEntity;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.entity.api.SleepForecastApi;
import com.management.easysleep.entity.api.SleepProposeApi;
import com.management.easysleep.entity.api.TaskListApi;
import com.management.easysleep.entity.api.TaskSituationListApi;
import com.management.easysleep.entity.api.TodayScoreApi;
import com.management.easysleep.main.quality.AddSleepStateActivity;
import com.management.easysleep.main.quality.QuestionActivity;
import com.management.easysleep.main.raise.NotificationDetailsActivity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.EventReminderUtils;
import com.management.easysleep.utils.TimeUtils;
import com.management.easysleep.utils.rxbus.IndexRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.view.GuideView;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.utils.ScreenUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the list's item-click listener, the header tiles' click listener and the HTTP result
 * listener, so every request made through manager reports back to onNext and onError here.
 */
public class IndexFragment extends BaseRecycleFragment<SuggestEntity.ObjectBean> implements OnRcvItemClickListener, View.OnClickListener, HttpOnNextListener {

    /**
     * Created over the base class's data list, so notifyDataChange on that data is what the
     * adapter renders.
     */
    private IndexAdapter mainAdapter;
    private TodayScoreApi sleepScoreApi;
    private TextView tv_complete, tv_uncomplete, tv_state;
    private TextView tvFont;
    private SleepForecastApi sleepForecastApi;
    private SleepProposeApi api;
    private TaskListApi taskListApi;
    private GuideView guideView, guideView2, guideView3;
    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    private Observable<IndexRxBus> observable;
    private TaskSituationListApi situationListApi;

    @Override
    public void initParams() {
        // The base setup must run first because it provides the recycler, the refresh layout and
        // the data list used below.
        super.initParams();
        mainAdapter = new IndexAdapter(data);
        // Pull-to-refresh and load-more are both off; the list changes only when suggestions
        // arrive in onNext.
        mSwipeRefreshLayout.setEnabled(false);
        initAdapter(mainAdapter);
        mainAdapter.setEnableLoadMore(false);
        // The header must be inflated here, before the guide builders below, because initHeadView
        // assigns ll_ywcrw, ll_wwcrw and rl_score, which become the guide targets.
        adapter.addHeaderView(initHeadView());

        setOnRcvItemClickListener(this);
        situationListApi = new TaskSituationListApi(getUser().getId());
        // The manager is bound to this fragment as the result listener and to the host activity
        // for its lifecycle, so the activity must be an RxAppCompatActivity or this cast throws.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        sleepScoreApi = new TodayScoreApi(getUser().getId());
        sleepForecastApi = new SleepForecastApi(getUser().getId());
        api = new SleepProposeApi(getUser().getId());
        // Fires the score, suggestion and forecast requests at once; replies may arrive in any
        // order and are told apart by method name in onNext.
        requestData();

        //添加默认任务到日历
        setReminderUtils(ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY) + " 16:15", "测试标题22", "内容描述描述描述");
        /**
         * 引导页
         */
        ImageView guideImage1 = new ImageView(getActivity());
        guideImage1.setImageResource(R.mipmap.guide1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes the first guide image from the screen width: a 1080-pixel-wide screen gives a
        // height of 180 and a width of (int)(0.768 × 180) = 138.
        lp.height = ScreenUtils.getScreenWidth(getActivity()) / 6;
        lp.width = (int) (0.768 * lp.height);
        guideImage1.setLayoutParams(lp);

        TextView lastNightGuideText = new TextView(getActivity());
        lastNightGuideText.setText("昨夜睡眠得分");
        lastNightGuideText.setTextColor(getResources().getColor(R.color.white));
        lastNightGuideText.setTextSize(20.0f);
        lastNightGuideText.setGravity(Gravity.LEFT);

        TextView tonightGuideText = new TextView(getActivity());
        tonightGuideText.setText("今晚预测睡眠得分");
        tonightGuideText.setTextColor(getResources().getColor(R.color.white));
        tonightGuideText.setTextSize(20.0f);
        tonightGuideText.setGravity(Gravity.LEFT);

        TextView scoreGuideText = new TextView(getActivity());
        scoreGuideText.setText("点击查看分数构成");
        scoreGuideText.setTextColor(getResources().getColor(R.color.white));
        scoreGuideText.setTextSize(20.0f);
        scoreGuideText.setGravity(Gravity.LEFT);

        ImageView guideImage2 = new ImageView(getActivity());
        guideImage2.setImageResource(R.mipmap.guide2);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guideImage2.setLayoutParams(lp2);

        ImageView guideImage3 = new ImageView(getActivity());
        guideImage3.setImageResource(R.mipmap.guide3);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guideImage3.setLayoutParams(lp3);
        // The three guides form a chain: clicking the first hides it and shows the second, the
        // second leads to the third, and the third only hides itself.
        guideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(ll_ywcrw)
                .setCustomGuideView(lastNightGuideText)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        guideView2.show();
                        // showOnce is called on the guide just dismissed, after the next one has
                        // been shown.
                        guideView.showOnce();
                    }
                })
                .build();
        guideView2 = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(ll_wwcrw)
                .setCustomGuideView(tonightGuideText)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView2.hide();
                        guideView3.show();
                        guideView2.showOnce();
                    }
                })
                .build();
        guideView3 = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(rl_score)
                .setCustomGuideView(scoreGuideText)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView3.hide();
                        guideView3.showOnce();
                    }
                })
                .build();
        // Only the first guide is started here; the other two appear through the click callbacks
        // above.
        guideView.show();

        // Registers for index refresh events; onDestroy undoes this.
        registerObservable();
    }

    /**
     * Without a network nothing is sent and no loading indicator is shown; the task-list request
     * is not sent here but from onNext after suggestions return.
     */
    public void requestData() {
        if (isNetwork()) {
            // One loading indicator covers all three requests, and the first onNext or onError
            // hides it.
            showLoadingUtil();
            manager.doHttpDeal(sleepScoreApi);
            manager.doHttpDeal(api);
            manager.doHttpDeal(sleepForecastApi);
        }
    }


    /**
     * Inflated against the recycler's parent so layout parameters resolve, but not attached,
     * because the adapter adds it as a header view.
     */
    private View initHeadView() {

        View headView = getActivity().getLayoutInflater().inflate(R.layout.activity_home_head, (ViewGroup) mRecyclerView.getParent(), false);
        tvFont = (TextView) headView.findViewById(R.id.tv_score);
        // Placeholder score shown until a score reply arrives: characters 0–2 ("0.") take
        // tv_style0 and character 2–3 (the last "0") takes tv_style1.
        SpannableString sp = new SpannableString("0.0");
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.tv_style0), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.tv_style1), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFont.setText(sp, TextView.BufferType.SPANNABLE);
        tv_complete = (TextView) headView.findViewById(R.id.tv_complete);
        tv_uncomplete = (TextView) headView.findViewById(R.id.tv_uncomplete);
        tv_state = (TextView) headView.findViewById(R.id.tv_state);
        headView.findViewById(R.id.ll_reminder).setOnClickListener(this);
        headView.findViewById(R.id.ll_sleep_yb).setOnClickListener(this);
        headView.findViewById(R.id.ll_sleep_help).setOnClickListener(this);
        headView.findViewById(R.id.ll_forum).setOnClickListener(this);
        // These three fields point at the same TextViews as tv_complete, tv_uncomplete and tvFont
        // and serve as the guide overlay targets.
        ll_ywcrw = (TextView) headView.findViewById(R.id.tv_complete);
        ll_wwcrw = (TextView) headView.findViewById(R.id.tv_uncomplete);
        rl_score = (TextView) headView.findViewById(R.id.tv_score);
        headView.findViewById(R.id.ll_wwcrw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headView.findViewById(R.id.ll_ywcrw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        headView.findViewById(R.id.rl_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the score area opens the total score breakdown.
                startActivity(SleepTotalScoreActivity.class);
            }
        });
        return headView;
    }


    String data2 = "";
    String title = "";
    String description = "";
    TextView ll_wwcrw;
    TextView ll_ywcrw;
    TextView rl_score;

    @Override
    public void onItemClick(View view, int position) {
        // propodeType was stamped on each item by notifySleepProposeData, so it reflects the group
        // the item came from.
        String propodeType = adapter.getData().get(position).propodeType;

        if (propodeType.equals("1")) {
            String questionType = adapter.getData().get(position).questionType;
            Intent intent = new Intent(getActivity(), QuestionActivity.class);
            // Passes questionType 1, 2 or 3 on as an int extra; any other value opens the question
            // screen without a type extra.
            if (questionType.equals("1")) {
                intent.putExtra("type", 1);
            } else if (questionType.equals("2")) {
                intent.putExtra("type", 2);
            } else if (questionType.equals("3")) {
                intent.putExtra("type", 3);
            }
            getActivity().startActivity(intent);
        } else if (propodeType.equals("2")) {
            startActivity(DailyReminderActivity.class);
        } else if (propodeType.equals("3")) {
            Intent intent = new Intent(getActivity(), AddSleepStateActivity.class);
            // Opens the sleep entry screen with the addSleep extra set to "2".
            intent.putExtra("addSleep", "2");
            startActivity(intent);
        } else if (propodeType.equals("4")) {
            Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
            // Push items carry their own title and content, which the details screen receives as
            // extras.
            intent.putExtra("content", adapter.getData().get(position).content);
            intent.putExtra("title", adapter.getData().get(position).title);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reminder://日常提醒
                startActivity(DailyReminderActivity.class);
                break;
            case R.id.ll_sleep_yb://睡眠预测
                startActivity(ForecastActivity.class);
                break;
            case R.id.ll_sleep_help://睡眠助手
                startActivity(SleepHelpActivity.class);
                break;
            case R.id.ll_forum://睡眠论坛
                startActivity(BbsListActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the header scores and suggestions each time the fragment returns to the
        // foreground.
        requestData();
    }

    @Override
    public void onNext(String result, String method) {
        // Hidden on every reply, including empty ones, so the indicator does not stay up when a
        // result is skipped.
        hideLoadingUtil();
        // A reply with an empty result or empty method name changes nothing on screen.
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(method)) {
            if (method.equals("TaskSituationListApi")) {
                // 任务完成情况结果不做处理
            } else if (method.equals("SleepProposeApi")) {
                // Tasks are fetched only after suggestions arrive; a fresh TaskListApi is created
                // for each suggestion reply.
                taskListApi = new TaskListApi(getUser().getId(), 2);
                if (isNetwork()) {
                    manager.doHttpDeal(taskListApi);
                }
                notifySleepProposeData(result);
            } else if (method.equals("TaskListApi")) {
                List<TaskEntity> dataList = JsonBinder.paseJsonToList(result, TaskEntity.class);
                // Each task with a time becomes a reminder for today: a taskTime of "22:30" gives
                // today's date in ChooseTimeUtil's year-month-day form followed by " 22:30". Tasks
                // without a time are skipped.
                for (TaskEntity task : dataList) {
                    if (!TextUtils.isEmpty(task.taskTime)) {
                        setReminderUtils(ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY) + " " + task.taskTime, task.taskName, task.task);
                    }
                }
            } else if (method.equals("SleepForecastApi")) {
                List<TaskScoreEntity> scoreList = JsonBinder.paseJsonToList(result, TaskScoreEntity.class);
                // Only indexes 3 and 2 of the forecast list are read, so lists of three or fewer
                // entries leave tv_complete unchanged, and lists of two or fewer also leave
                // tv_uncomplete unchanged.
                if (scoreList != null && scoreList.size() > 3) {

                    // A zero total at index 3 shows a pending text at 14sp instead of a number. A
                    // non-zero value is printed at 30sp.
                    if (TimeUtils.getBigDecimal(scoreList.get(3).totalScore) == 0) {
                        tv_complete.setText("待评测");
                        tv_complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        tv_complete.setText(TimeUtils.getBigDecimal(scoreList.get(3).totalScore) + "");
                        tv_complete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    }

                }
                if (scoreList != null && scoreList.size() > 2) {
                    tv_uncomplete.setText(TimeUtils.getBigDecimal(scoreList.get(2).totalScore) + "");
                }
            } else {
                // The fallback branch treats the reply as today's score, since TodayScoreApi is
                // the remaining request sent from requestData.
                ScoreEntity allScore = JsonBinder.paseJsonToObj(result, ScoreEntity.class);
                if (allScore != null) {
                    // Rounds the total to a whole number with half-up rounding: 82.5 becomes 83
                    // and 82.4 becomes 82.
                    BigDecimal bigDecimal = new BigDecimal(allScore.totalScore).setScale(0, BigDecimal.ROUND_HALF_UP);
                    tvFont.setText(bigDecimal + "");
                    tv_state.setText("综合得分");
                } else {
                    tvFont.setText("-  -");
                    tv_state.setText("暂无得分");
                }
                // Returns right after the score update; nothing follows this chain, so the return
                // has no further effect.
                return;
            }

        }
    }

    private void notifySleepProposeData(String data) {
        List<SuggestEntity> dataList = JsonBinder.paseJsonToList(data, SuggestEntity.class);

        // A null or empty suggestion reply returns early and leaves the current list as it is.
        if (dataList == null || dataList.size() == 0) return;

        List<SuggestEntity.ObjectBean> sumList = new ArrayList<>();
        // Each group's object is expanded into items tagged with the group's type, so onItemClick
        // can branch on it. Unknown types, and objects that parse to nothing, are skipped.
        for (SuggestEntity group : dataList) {

            // The type decides how group.object is read: types 1, 2 and 4 parse it as a JSON list
            // of items, while type 3 keeps it as raw text.
            String propodeType = group.propodeType;//1问答 2任务 3补录 4推送

            if (propodeType.equals("1")) {
                List<SuggestEntity.ObjectBean> list = JsonBinder.paseJsonToList(group.object, SuggestEntity.ObjectBean.class);
                if (list == null) {
                    continue;
                }
                for (SuggestEntity.ObjectBean object : list) {
                    object.propodeType = "1";
                }
                sumList.addAll(list);
            } else if (propodeType.equals("2")) {
                List<SuggestEntity.ObjectBean> list = JsonBinder.paseJsonToList(group.object, SuggestEntity.ObjectBean.class);
                if (list == null) {
                    continue;
                }
                for (SuggestEntity.ObjectBean object : list) {
                    object.propodeType = "2";
                }
                if (list != null && list.size() > 0) {
                    // SPUtils is initialised with a context before the static put below uses it.
                    SPUtils.getInstance(getActivity());
                    // Stores the first task-type item's task under "SuggestEntity"; each later
                    // type-2 group in the same reply overwrites it.
                    SPUtils.put("SuggestEntity", list.get(0).task);
                }
                sumList.addAll(list);
            } else if (propodeType.equals("3")) {
                SuggestEntity.ObjectBean object = new SuggestEntity.ObjectBean();
                // Type 3 has no item list, so a single item is created that holds the group's raw
                // object string in info.
                object.info = group.object;
                object.propodeType = "3";
                sumList.add(object);
            } else if (propodeType.equals("4")) {
                List<SuggestEntity.ObjectBean> list = JsonBinder.paseJsonToList(group.object, SuggestEntity.ObjectBean.class);
                if (list == null) {
                    continue;
                }
                for (SuggestEntity.ObjectBean object : list) {
                    object.propodeType = "4";
                }
                sumList.addAll(list);
            }
        }
        // Pushes the combined items from all groups, in reply order, to the list in one update.
        notifyDataChange(sumList);
    }


    @Override
    public void onError(Throwable e, String method) {
        // Failures only clear the loading indicator, and the header keeps its previous values.
        hideLoadingUtil();
    }

    /**
     * An empty date skips the reminder entirely. Otherwise the values are kept in fields because
     * the permission callback takes no arguments, and doReminder reads whatever the fields hold
     * when it runs.
     */
    public void setReminderUtils(String date, String title, String description) {
        if (TextUtils.isEmpty(date)) {
            return;
        } else {
            this.data2 = date;
            this.title = title;
            this.description = description;
            // Request code 15 links this calendar permission request to doReminder and
            // doFailReminder.
            PermissionGen.with(this)
                    .addRequestCode(15)
                    .permissions(
                            new String[]{Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR})
                    .request();
        }
    }

    @PermissionSuccess(requestCode = 15)
    public void doReminder() {
        // The event is added only when the lookup by title returns false, so a second call with
        // the same title adds nothing.
        if (!EventReminderUtils.selectCalendarEvent(getActivity(), title)) {
            EventReminderUtils.addCalendarEvent(getActivity(), data2, title, description);
        }
    }

    @PermissionFail(requestCode = 15)
    public void doFailReminder() {
        showToast("手机应用权限被拒绝");
    }


    public void deleteReminder() {
        // Request code 16 links this calendar permission request to the delete callbacks below.
        PermissionGen.with(this)
                .addRequestCode(16)
                .permissions(
                        new String[]{Manifest.permission.READ_CALENDAR,
                                Manifest.permission.WRITE_CALENDAR})
                .request();
    }

    @PermissionSuccess(requestCode = 16)
    public void dodeleteReminder() {
        EventReminderUtils.deleteCalendarEvent(getActivity());
    }

    @PermissionFail(requestCode = 16)
    public void doFaildeleteReminder() {
        showToast("手机应用权限被拒绝");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so PermissionGen can call the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void registerObservable() {
        observable = RxBus.getInstance().register(IndexRxBus.class);
        // Events are handled on the main thread, since requestData shows a loading indicator and
        // the replies update views.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IndexRxBus>() {
                    @Override
                    public void call(IndexRxBus indexRxBus) {
                        // Without a network the event is dropped, and no refresh is queued for
                        // later.
                        if (isNetwork()) {
                            requestData();
                            showToast("2");

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            // Unregisters the exact observable from registerObservable so the bus stops calling
            // into this fragment after it is destroyed.
            RxBus.getInstance().unregister(IndexRxBus.class, observable);
        }
    }
}
