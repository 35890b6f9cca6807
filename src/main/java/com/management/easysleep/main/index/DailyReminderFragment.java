/*
 * Shows one tab's list of daily tasks, loaded from the server for the current user and the tab
 * index passed in "extra_key". Every server reply comes back through onNext, which looks at the
 * method name. An edit reloads the list. A commit reloads the list, asks for calendar permissions
 * to delete the matching calendar event, and broadcasts a DayRxBus event so every subscribed
 * fragment reloads too. Any other reply is parsed as the task list, then reordered before display.
 * The shared title field carries the committed task's name from the confirm dialog to the calendar
 * deletion.
 */
package com.management.easysleep.main.index;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.management.easysleep.R;
import com.management.easysleep.adapter.DailyReminderAdapter;
import com.management.easysleep.entity.TaskEntity;
import com.management.easysleep.entity.api.TaskListApi;
import com.management.easysleep.entity.api.TaskModifyApi;
import com.management.easysleep.main.raise.MuseMusicListActivity;
import com.management.easysleep.main.raise.MusicDetailListActivity;
import com.management.easysleep.main.raise.MusicListActivity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.DailyReminderUtils;
import com.management.easysleep.utils.EventReminderUtils;
import com.management.easysleep.utils.rxbus.DayRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.easysleep.view.MyDialog;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemChildClickListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DailyReminderFragment extends BaseRecycleFragment<TaskEntity> implements OnRcvItemClickListener, OnRcvRefreshListener, OnLoadMoreListener, HttpOnNextListener, OnRcvItemChildClickListener {
    private DailyReminderAdapter mainAdapter;
    private Observable<DayRxBus> observable;

    /**
     * Order matters here: the adapter and the HttpManager must exist before requestData sends the
     * first request. The bus subscription is registered last and is released in onDestroy.
     */
    @Override
    public void initParams() {
        super.initParams();
        mainAdapter = new DailyReminderAdapter(data, getArguments().getInt("extra_key"));
        initAdapter(mainAdapter);
        setOnRcvItemClickListener(this);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemChildClickListener(this);
        // The cast assumes the host activity is an RxAppCompatActivity; any other host fails with
        // a ClassCastException.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        requestData();
        registerObservable();
    }

    private TaskListApi api;

    /**
     * Any exception thrown while building or sending the request is swallowed, so a failure simply
     * leaves the list unchanged. Without network, nothing is sent and no loading indicator is
     * shown.
     */
    private void requestData() {
        try {
            api = new TaskListApi(getUser().getId(), getArguments().getInt("extra_key"));
            if (isNetwork()) {
                manager.doHttpDeal(api);
                showLoadingUtil();
            }
        } catch (Exception E) {
        }
    }

    /**
     * 删除成就提醒
     */
    public void deleteReminder() {
        // Request code 16 ties this permission request to dodeleteReminder, which runs only if
        // both calendar permissions are granted. On denial, no event is deleted.
        PermissionGen.with(DailyReminderFragment.this)
                .addRequestCode(16)
                .permissions(
                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR
                )
                .request();
    }

    private String title;

    @PermissionSuccess(requestCode = 16)
    public void dodeleteReminder() {
        EventReminderUtils.deleteCalendarEvent(getActivity(), title);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the permission result to PermissionGen, which dispatches it to the method
        // annotated for the matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemClick(View view, final int position) {
        // Tab 1 ignores item clicks, so its tasks cannot be committed or opened from this dialog.
        if (getArguments().getInt("extra_key") == 1) {
            return;
        }
        final MyDialog myDialog = new MyDialog(getActivity());
        myDialog.show();
        myDialog.setInfoDialog(DailyReminderUtils.getResouceByName(adapter.getData().get(position).taskName), adapter.getData().get(position).task);
        // A positive dock means the task links to music: "yes" commits the task and "no" opens the
        // linked music screen. Otherwise the dialog offers only the commit action.
        if (adapter.getData().get(position).dock > 0) {
            myDialog.setYesOnclickListener("y", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    TaskListApi api = new TaskListApi(getUser().getId(), adapter.getData().get(position).taskName, adapter.getData().get(position).task, adapter.getData().get(position).id + "");
                    if (isNetwork()) {
                        showLoadingUtil();
                        manager.doHttpDeal(api);
                        // title is set only when the request is actually sent, so a later calendar
                        // deletion targets this task.
                        title = adapter.getData().get(position).taskName;
                    }

                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener(null, new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    int dock = adapter.getData().get(position).dock;
                    // dock 9 and 8 open dedicated list screens. Any other value opens the detail
                    // list with musicType set to the dock number, and values 1 to 7 also pass
                    // their matching small and large images. For example, dock 3 sends musicType
                    // "3" with music_3 and music_3_bg.
                    if (dock == 9) {
                        startActivity(MuseMusicListActivity.class);
                    } else if (dock == 8) {
                        startActivity(MusicListActivity.class);
                    } else {
                        {
                            Intent intent = new Intent(getActivity(), MusicDetailListActivity.class);
                            intent.putExtra("musicType", dock + "");
                            if (dock == 1) {
                                intent.putExtra("musicImg", R.mipmap.music_1);
                                intent.putExtra("musicLageImg", R.mipmap.music_1_bg);

                            } else if (dock == 2) {
                                intent.putExtra("musicImg", R.mipmap.music_2);
                                intent.putExtra("musicLageImg", R.mipmap.music_2_bg);

                            } else if (dock == 3) {
                                intent.putExtra("musicImg", R.mipmap.music_3);
                                intent.putExtra("musicLageImg", R.mipmap.music_3_bg);

                            } else if (dock == 4) {
                                intent.putExtra("musicImg", R.mipmap.music_4);
                                intent.putExtra("musicLageImg", R.mipmap.music_4_bg);

                            } else if (dock == 5) {
                                intent.putExtra("musicImg", R.mipmap.music_5);
                                intent.putExtra("musicLageImg", R.mipmap.music_5_bg);

                            } else if (dock == 6) {
                                intent.putExtra("musicImg", R.mipmap.music_6);
                                intent.putExtra("musicLageImg", R.mipmap.music_6_bg);

                            } else if (dock == 7) {
                                intent.putExtra("musicImg", R.mipmap.music_7);
                                intent.putExtra("musicLageImg", R.mipmap.music_7_bg);

                            }
                            startActivity(intent);
                        }

                    }

                    myDialog.dismiss();
                }
            });
        } else {
            myDialog.setYesOnclickListener(null, new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    TaskListApi api = new TaskListApi(getUser().getId(), adapter.getData().get(position).taskName, adapter.getData().get(position).task, adapter.getData().get(position).id + "");
                    if (isNetwork()) {
                        showLoadingUtil();
                        manager.doHttpDeal(api);
                        title = adapter.getData().get(position).taskName;

                    }

                    myDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onRcvRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (!TextUtils.isEmpty(method) && method.equals("TaskModifyApi")) {
            showToast("修改成功");
            requestData();

        } else if (!TextUtils.isEmpty(method) && method.equals("commitTaskListApi")) {
            showToast("提交成功");
            requestData();
            deleteReminder();
            // Posting DayRxBus makes every subscribed fragment, this one included, reload if
            // network is available. That is in addition to the requestData call just above.
            RxBus.getInstance().post(new DayRxBus());

        } else if (!TextUtils.isEmpty(result)) {
            List<TaskEntity> tasks = JsonBinder.paseJsonToList(result, TaskEntity.class);
            SPUtils.getInstance(getActivity());
            // The suggested task is identified by comparing each task's task string with the value
            // stored under "SuggestEntity", which defaults to an empty string.
            String suggestId = (String) SPUtils.get("SuggestEntity", "");
            TaskEntity suggestedTask = null;
            int index = -1;

            List<TaskEntity> lastData = new ArrayList<>();
            List<TaskEntity> farData = new ArrayList<>();
            List<TaskEntity> sortedTasks = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                // Each task's time of day is joined to today's date, so only the hour and minute
                // decide where it sorts.
                String time = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY) + " " + tasks.get(i).taskTime;
                String currTime = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
                // Tasks for which comparaTime(currTime, time) is true are moved to the end of the
                // list. Both groups keep their original relative order.
                if (ChooseTimeUtil.comparaTime(currTime, time)) {
                    lastData.add(tasks.get(i));
                } else {
                    farData.add(tasks.get(i));
                }
            }
            sortedTasks.addAll(farData);
            sortedTasks.addAll(lastData);
            // The loop does not stop early, so when several tasks match, the last match wins.
            for (int i = 0; i < sortedTasks.size(); i++) {
                if (sortedTasks.get(i).task.equals(suggestId)) {
                    index = i;
                }
            }
            if (index >= 0) {
                suggestedTask = sortedTasks.get(index);
            }
            if (suggestedTask != null) {
                // The suggestion is moved to the front. For example, with [A, B, C] and C
                // suggested, index is 2 and the list becomes [C, A, B].
                sortedTasks.remove(index);
                sortedTasks.add(0, suggestedTask);
            }
            notifyDataChange(sortedTasks);
            // The whole list arrives in one reply, so load-more is marked finished right after the
            // data is shown.
            adapter.loadMoreEnd();
        }

    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
        // On error the list is cleared rather than keeping stale data.
        notifyDataChange(new ArrayList<TaskEntity>());
    }

    private void registerObservable() {
        observable = RxBus.getInstance().register(DayRxBus.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DayRxBus>() {
            @Override
            public void call(DayRxBus callRxBus) {
                // Events arrive on the main thread. Without network they are dropped, with no
                // retry.
                if (isNetwork()) {
                    requestData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(DayRxBus.class, observable);
        }
    }

    @Override
    public void onItemChildClick(View view, final int position) {
        showModifyWorkDialog(position);
    }

    public void showModifyWorkDialog(final int position) {
        // Tasks with customize == 1 edit a time range: the text between the first "[" and the
        // first "]" is split on "―" into a start and end value for the picker. For example, "Sleep
        // [22:00―23:00]" gives "22:00" and "23:00". The chosen value is then sent as the
        // modification.
        if (adapter.getData().get(position).customize == 1) {
            String task = adapter.getData().get(position).task;
            String[] times = task.substring(task.indexOf("[") + 1, task.indexOf("]")).split("―");
            if (times != null && times.length > 0) {
                ChooseTimeUtil.chooseData2(getActivity(), TimePickerView.Type.HOURS_MINS, null, times[0], times[1], new ChooseTimeUtil.OnDataChoose() {
                    @Override
                    public void onData(String data) {
                        TaskModifyApi api = new TaskModifyApi(getUser().getId(), adapter.getData().get(position).groupId + "", adapter.getData().get(position).customize + "", data);
                        if (isNetwork()) {
                            manager.doHttpDeal(api);
                            showLoadingUtil();
                        }
                    }
                });
            }

        } else {
            // Other tasks are edited as free text. An empty entry only shows a toast and sends no
            // request.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_modify_work, null);
            final AppCompatEditText editText = view.findViewById(R.id.et_name);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setIcon(R.mipmap.icon)
                    .setTitle("自定义任务")
                    .setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                showToast("请先输入内容");
                            } else {
                                // The request carries the task's groupId and customize flag as
                                // strings along with the new text. A successful reply returns to
                                // onNext as "TaskModifyApi" and triggers a reload.
                                TaskModifyApi api = new TaskModifyApi(getUser().getId(), adapter.getData().get(position).groupId + "", adapter.getData().get(position).customize + "", editText.getText().toString());
                                if (isNetwork()) {
                                    manager.doHttpDeal(api);
                                    showLoadingUtil();
                                }
                            }
                        }
                    }).create();
            dialog.show();
        }
    }
}
