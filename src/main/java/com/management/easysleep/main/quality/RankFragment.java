/*
 * Loads and shows a ranking list in a recycler fragment. initParams sets up the adapter and builds
 * an AverageApi request from the current user's id and the integer argument "extra_key". It sends
 * that request when the network is available, then inflates a header row with rank, score, name
 * and avatar views. Replies arrive in onNext, which hides the loading indicator and parses the
 * JSON into NewRankEntity, and onError only hides the indicator. The HttpManager takes this
 * fragment as its listener, so every request it sends reports back here, and a refresh resends the
 * same request with the same parameters.
 */
package com.management.easysleep.main.quality;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.management.easysleep.R;
import com.management.easysleep.adapter.RankAdapter;
import com.management.easysleep.entity.NewRankEntity;
import com.management.easysleep.entity.RankEntity;
import com.management.easysleep.entity.api.AverageApi;
import com.management.easysleep.utils.CharUtils;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class RankFragment extends BaseRecycleFragment<RankEntity.RanksBean> implements HttpOnNextListener, OnRcvRefreshListener {
    private RankAdapter mainAdapter;
    private AverageApi api;
    private CharUtils charUtils;
    private CombinedChart chart;
    private View headView;
    private TextView tv_order;
    private TextView tv_score;
    private TextView tv_username;
    private ImageView img_user;

    @Override
    public void initParams() {
        super.initParams();
        mainAdapter = new RankAdapter(data);
        // Paging is switched off, so the list is filled by a single request and refreshes rerun it
        // rather than appending pages.
        mainAdapter.setEnableLoadMore(false);
        setOnRefreshListener(this);
        initAdapter(mainAdapter);
        // With no network the request is not sent, but the request object and manager are built,
        // so a later pull-to-refresh can send it.
        api = new AverageApi(getUser().getId(),getArguments().getInt("extra_key"));
        // The host must be an RxAppCompatActivity, or this cast throws ClassCastException.
        manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
        if (isNetwork()) {
            manager.doHttpDeal(api);
        }
        initView();
    }


    private void initView(){
        // Inflating against the recycler's parent with attachToRoot false gives the header proper
        // layout params without attaching it, so the adapter alone places it as the header.
        headView = getActivity().getLayoutInflater().inflate(R.layout.item_order_user,
                (ViewGroup) mRecyclerView.getParent(), false);
        tv_order = (TextView) headView.findViewById(R.id.tv_order);
        tv_score = (TextView) headView.findViewById(R.id.tv_score);
        tv_username = (TextView) headView.findViewById(R.id.tv_username);
        img_user = (ImageView) headView.findViewById(R.id.img_user_head);
        adapter.addHeaderView(headView);
    }

    /**
     * Fills the header from one rank entry; entity.userInfo must be non-null, and rank is turned
     * into text by string concatenation.
     */
    private void initHeadView(RankEntity.RanksBean entity){
        tv_order.setText(entity.rank+"");
        tv_score.setText(TimeUtils.doubleToString(entity.score));
        tv_username.setText(entity.userInfo.userName);
        ImageViewLoad.getInstance().displayImage(img_user,entity.userInfo.headerPath);
    }


    @Override
    public void onNext(String result, String method) {
        hideLoadingUtil();
        NewRankEntity entity = JsonBinder.
                paseJsonToObj(result, NewRankEntity.class);
    }


    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
    }


    @Override
    public void onRcvRefresh() {
        // Sends the request that initParams built.
        manager.doHttpDeal(api);
    }
}
