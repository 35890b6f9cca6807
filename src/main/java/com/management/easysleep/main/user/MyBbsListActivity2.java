package com.management.easysleep.main.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.management.easysleep.adapter.BbsListAdapter;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.entity.api.BbsListApi;
import com.management.easysleep.main.index.BbsDetailActivity;
import com.management.module.app.baseui.BaseRecycleMenuActivity;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;

/**
 * 我的帖子: the signed-in user's own posts, paged like BbsListActivity; a row opens
 * BbsDetailActivity.
 */
public class MyBbsListActivity2 extends BaseRecycleMenuActivity<BbsEntity> implements OnRcvRefreshListener,
        OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener {

    private int pageindex = 1;

    private BbsListApi api;

    @Override
    public void initParams() {
        super.initParams();
        initTitle("我的帖子");
        // New posts are written from the forum, so this list has no add button.
        fab.setVisibility(View.GONE);
        initAdapter(new BbsListAdapter(data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads page 1 on the first start and again on returning from a post.
        refreshMode = RefreshMode.RERRESH;
        onRcvRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(MyBbsListActivity2.this, BbsDetailActivity.class);
        intent.putExtra("entity", JsonBinder.toJson(adapter.getData().get(position)));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        pageindex++;
        requestData("" + pageindex);
    }

    @Override
    public void onRcvRefresh() {
        pageindex = 1;
        requestData("" + pageindex);
    }

    private void requestData(String page) {
        api = new BbsListApi(page, getUser_2().getId());
        if (httpManager == null) {
            httpManager = new HttpManager(this, this);
        }
        if (isNetwork()) {
            httpManager.doHttpDeal(api);
        }
    }

    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        if (!TextUtils.isEmpty(result)) {
            notifyDataChange(JsonBinder.paseJsonToList(result, BbsEntity.class));
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
    }
}
