/*
 * Shows a paged list of sports entries fetched with SportsApi, with the list type and title taken
 * from the launching Intent. initParams wires the adapter, the refresh, load-more and click
 * listeners and an HttpManager that reports back to this activity, then asks for page 1. Refresh
 * and load-more only change pageindex and call requestData. Replies come back through onNext,
 * which parses the JSON list for notifyDataChange, or through onError, which undoes a failed later
 * page. Tapping a row opens NotificationDetailsActivity with that row's title and content.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.management.easysleep.adapter.MovementAdapter;
import com.management.easysleep.entity.SportsEntity;
import com.management.easysleep.entity.api.SportsApi;
import com.management.module.app.baseui.BaseRecycleActivity;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

import java.util.List;

public class MovementListActivity extends BaseRecycleActivity<SportsEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener{

    private MovementAdapter movementAdapter;
    private int pageindex = 1;
    // 列表类型，由启动Intent的"type"传入
    private String type = "1";

    private SportsApi api;

    @Override
    public void initParams() {
        super.initParams();
        movementAdapter = new MovementAdapter(data);
        initAdapter(movementAdapter);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        httpManager = new HttpManager(this, this);

        // Replaces the initial "1"; getStringExtra yields null when the Intent has no "type"
        // extra, and that null then goes into SportsApi.
        type = getIntent().getStringExtra("type");
        initTitle(getIntent().getStringExtra("name"));
        requestData("1");
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        intent = new Intent(this, NotificationDetailsActivity.class);
        intent.putExtra("content", adapter.getData().get(position).content);
        intent.putExtra("title", adapter.getData().get(position).title);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onError takes it back when the load fails. Offline,
        // the base screen fails the load before this is called.
        pageindex++;
        requestData(pageindex + "");
    }

    @Override
    public void onRcvRefresh() {
        pageindex = 1;
        requestData(pageindex + "");
    }

    private void requestData(String pageIndex){
        // Offline, nothing is sent, so neither onNext nor onError runs.
        if(isNetwork()){
            api = new SportsApi(type, pageIndex);
            httpManager.doHttpDeal(api);
        }
    }


    @Override
    public void onNext(String resulte, String method) {
        if(!TextUtils.isEmpty(resulte)) {
            List<SportsEntity> sportsList = JsonBinder.paseJsonToList(resulte, SportsEntity.class);
            notifyDataChange(sportsList);
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        showToast(e.getMessage());
        // Only a failed later page is rolled back: if page 3 fails, pageindex returns to 2 so the
        // next load-more asks for 3 again, while a failed page 1 just shows the message.
        if (pageindex > 1) {
            pageindex--;
            adapter.loadMoreFail();
        }
    }
}
