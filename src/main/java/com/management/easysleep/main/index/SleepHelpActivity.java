/*
 * Shows a fixed four-row assistant menu and sends each tapped row to another screen. The first row
 * is gated by a usage record kept as JSON under the "sharMx" preference key. initParams fills the
 * list and subscribes to SharRxBus events. onItemClick reads and updates the record to decide
 * between opening MuseMusicListActivity and asking the user to share through showDialogInfo. The
 * bus subscriber stamps the record with the current year-month and opens the gated screen, and
 * onDestroy drops that subscription.
 */
package com.management.easysleep.main.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.management.easysleep.R;
import com.management.easysleep.adapter.SleepQualityUpAdapter;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.easysleep.entity.SharEntity;
import com.management.easysleep.main.raise.MuseMusicListActivity;
import com.management.easysleep.main.raise.MusicListActivity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.WxShareUtils;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.utils.rxbus.SharRxBus;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.app.baseui.BaseRecycleActivity;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 睡眠助手
 */

public class SleepHelpActivity extends BaseRecycleActivity<NotificationInfoEntity> implements OnRcvItemClickListener {

    /**
     * Adapter over the base class's data list, which getUserInfo fills once in initParams.
     */
    private SleepQualityUpAdapter mainAdapter;
    /**
     * Kept so onDestroy can unregister the same SharRxBus observable that registerObservable
     * created.
     */
    private Observable<SharRxBus> observable;
    /**
     * Set on the first SharRxBus event, so later events in the same activity instance update the
     * record without starting another screen.
     */
    private boolean isStart = false;

    @Override
    public void initParams() {
        super.initParams();
        // The rows come only from getUserInfo, and refresh and load-more are both turned off, so
        // the list never changes after this.
        data.addAll(getUserInfo());
        mainAdapter = new SleepQualityUpAdapter(data);
        mainAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setAdapter(mainAdapter);
        setOnRcvItemClickListener(this);
        initTitle("睡眠助手");
        mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f4));

        registerObservable();
    }

    /**
     * Builds the rows in display order, so the codes "3", "1", "0" and "2" sit at positions 0 to
     * 3, and onItemClick's position checks refer to this order.
     */
    public List<NotificationInfoEntity> getUserInfo() {
        List<NotificationInfoEntity> data = new ArrayList<>();
        data.add(new NotificationInfoEntity("3"));
        data.add(new NotificationInfoEntity("1"));
        data.add(new NotificationInfoEntity("0"));
        data.add(new NotificationInfoEntity("2"));
        return data;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions 2 and 3 both open SportActivity, but only position 3 passes the "type" extra,
        // whose presence SportActivity checks to switch mode. Position 0 falls through to the
        // gated branch.
        if (position == 2) {
            startActivity(new Intent(this, SportActivity.class));
        } else if (position == 1) {
            startActivity(MusicListActivity.class);
        } else if (position == 3) {
            Intent i = new Intent(this, SportActivity.class);
            i.putExtra("type", "1");
            startActivity(i);
        } else {
            // Gate for position 0: with no saved record, a new one with useCount 1 and type "1" is
            // saved and the screen opens. A record belonging to another user is replaced by a new
            // one with useCount 1 and type "2".
            SPUtils.getInstance(this);
            String sharMx = (String) SPUtils.get("sharMx", "");
            SharEntity sharEntity = JsonBinder.paseJsonToObj(sharMx, SharEntity.class);
            if (sharEntity != null) {
                // For the same user, a sharTime equal to the current year-month string opens the
                // screen without counting. Otherwise each open raises useCount: the record starts
                // at 1, the next two taps make it 2 and 3, and the fourth tap finds 3 < 3 false
                // and shows the share dialog.
                if (sharEntity.userId.equals(getUser_2().userId)) {
                    String sharTime = sharEntity.sharTime;
                    String time = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH);
                    if (!TextUtils.isEmpty(sharTime) && sharTime.equals(time)) {
                        startActivity(MuseMusicListActivity.class);
                    } else {
                        if (sharEntity.useCount < 3) {
                            sharEntity.useCount++;
                            sharEntity.userId = getUser_2().userId;
                            sharEntity.type = "2";
                            SPUtils.getInstance(this);
                            SPUtils.put("sharMx", JsonBinder.toJson(sharEntity));
                            startActivity(MuseMusicListActivity.class);
                        } else {
                            showDialogInfo();
                        }
                    }
                } else {
                    SharEntity sharEntity1 = new SharEntity();
                    sharEntity1.useCount = 1;
                    sharEntity1.userId = getUser_2().userId;
                    sharEntity1.type = "2";
                    SPUtils.getInstance(this);
                    SPUtils.put("sharMx", JsonBinder.toJson(sharEntity1));
                    startActivity(MuseMusicListActivity.class);
                }
            } else {
                SharEntity sharEntity1 = new SharEntity();
                sharEntity1.useCount = 1;
                sharEntity1.userId = getUser_2().userId;
                sharEntity1.type = "1";
                SPUtils.getInstance(this);
                SPUtils.put("sharMx", JsonBinder.toJson(sharEntity1));
                startActivity(MuseMusicListActivity.class);
            }
        }
    }

    public void showDialogInfo() {
        // Confirming stores "sharType" as "2" and starts a web-page share of Base_Ip +
        // "view/shar.html"; cancelling does nothing.
        showDialog("请先分享后再使用", new BaseActivity.OnDialogListener() {
            @Override
            public void onSure() {
                SPUtils.getInstance(SleepHelpActivity.this);
                SPUtils.put("sharType", "2");
                WxShareUtils.shareWeb(SleepHelpActivity.this, "YOUR_WECHAT_APP_ID", com.management.module.utils.Constants.Base_Ip + "view/shar.html",
                        "黄金睡眠您的私人订制", "“ 一定心”是一款为您私人定制的睡眠管理软件，根据对您睡眠状态的评估和查因， "
                                + "利用当代最前沿的人工智能技术和全新的大健康理念，给您科学地制定了一套整体睡眠解决方案，"
                                + "只要您坚持按方案中的建议生活和工作，您就会免费得到一件昂贵的奢侈品——黄金睡眠。", null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void registerObservable() {
        observable = RxBus.getInstance().register(SharRxBus.class);
        // Callbacks run on the main thread because they may start an activity. When offline the
        // event is ignored and the record is left as it is.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SharRxBus>() {
            @Override
            public void call(SharRxBus sharRxBus) {
                if (isNetwork()) {
                    SPUtils.getInstance(SleepHelpActivity.this);
                    String sharMx = (String) SPUtils.get("sharMx", "");
                    SharEntity sharEntity1 = JsonBinder.paseJsonToObj(sharMx, SharEntity.class);
                    // Stamping sharTime with the current year-month lets onItemClick skip the use
                    // count for as long as that string stays the same.
                    sharEntity1.sharTime = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH);
                    SPUtils.getInstance(SleepHelpActivity.this);
                    SPUtils.put("sharMx", JsonBinder.toJson(sharEntity1));
                    if (!isStart) {
                        isStart = true;
                        startActivity(MuseMusicListActivity.class);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in registerObservable, keyed by the event class.
        if (observable != null) {
            RxBus.getInstance().unregister(SharRxBus.class, observable);
        }
    }
}
