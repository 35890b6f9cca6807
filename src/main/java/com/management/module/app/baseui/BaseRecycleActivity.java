/*
 * Base activity for a paged, pull-to-refresh list. onCreate inflates the shared list layout, wires
 * the SwipeRefreshLayout to this class and gives the RecyclerView a vertical linear layout; a
 * subclass then hands over its adapter with initAdapter and registers refresh and load-more
 * callbacks. A swipe calls onRefresh and a scroll to the end calls onLoadMoreRequested; each
 * records refreshMode and calls the subclass listener, which fetches data and passes the rows to
 * notifyDataChange. That method reads refreshMode to replace or append rows, keeps data in step
 * with the adapter, and sets the adapter's load-more state and empty view. While a page loads the
 * swipe gesture is disabled, and each load-more result turns it back on.
 */
package com.management.module.app.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.management.module.R;
import com.management.module.adapter.baseadapter.QuickAdapter;
import com.management.module.ui.EmptyViewLayout;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemChildClickListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.ui.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseRecycleActivity
 */

public abstract class BaseRecycleActivity<T> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public TitleBuilder titleBuilder;
    public QuickAdapter<T> adapter;
    public ImageView titlebar_iv_right;
    public LinearLayout ll_sign_headview;
    public TextView tv_back;
    public LinearLayout ll_tag_cloud;


    /**
     * A page counts as full at 20 rows; any shorter page, on refresh or on load more, is taken as
     * the last one and ends load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Setting isLoadMore to false ends load-more after the first refresh page, even when that page
     * is full.
     */
    public boolean isLoadMore = true;
    /**
     * isErr is cleared by each non-empty refresh; while it is true, a full load-more page is
     * dropped and reported as failed.
     */
    public boolean isErr;
    /**
     * refreshMode is set by onRefresh and onLoadMoreRequested and read by notifyDataChange, so it
     * must be set before the listener's rows arrive.
     */
    public RefreshMode refreshMode = RefreshMode.RERRESH;
    public List<T> data = new ArrayList<>();



    public enum RefreshMode {RERRESH, LOADMORE}
    private OnRcvRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRcvItemClickListener onRcvItemClickListener;
    private OnRcvItemChildClickListener onRcvItemChildClickListener;
    protected EmptyViewLayout emptyViewLayout;
    /**
     * Text and image for the empty view when a refresh returns no rows; the image id 0 is passed
     * on as it is.
     */
    protected String emptyValue = "暂无数据";
    protected int emptyImgRes = 0;
    /**
     * When false, notifyDataChange sets no empty view on refresh, whether the result is null or an
     * empty list.
     */
    public boolean isNeedEmtpy=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_recycle);
        // super.initialize() runs after setContentView, so the base activity's setup sees this
        // layout.
        super.initialize();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        ll_sign_headview = (LinearLayout) findViewById(R.id.ll_sign_headview);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initParams runs before emptyViewLayout is created, so an override cannot use the empty
        // view yet; mSwipeRefreshLayout and mRecyclerView are already set by this point.
        initParams();
        emptyViewLayout = new EmptyViewLayout(this);
    }


    /**
     * The left button closes this activity, and the right text starts clazz through the
     * Class-based startActivity.
     */
    public void initTitle(String title,String txt,final Class<? extends Activity> clazz){
        new TitleBuilder(this)
                .setLeftImage()
                .setTitleText(title)
                .setRightText(txt)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(clazz);
                    }
                });
    }

    @Override
    public void initTitle(String title) {
        titleBuilder = new TitleBuilder(this)
                .setLeftImage()
                .setTitleText(title)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * The same listener receives both left and right clicks, so it must tell them apart by the
     * clicked View.
     */
    public void initTitle(String title, String txt, View.OnClickListener listener){
        titlebar_iv_right = (ImageView) findViewById(R.id.titlebar_iv_right);
        titleBuilder = new TitleBuilder(this)
                .setLeftImage()
                .setRightText(txt)
                .setRightImage()
                .setRightClickListener(listener)
                .setTitleText(title)
                .setLeftOnClickListener(listener);
    }

    /**
     * Only a title and a right image are set here; there is no left back button.
     */
    public void initTitle(String title,int imgid, View.OnClickListener listener){
        titleBuilder = new TitleBuilder(this)
                .setTitleText(title)
                .setRightImage(imgid)
                .setRightImageClick(listener);
    }


    /**
     * 初始化参数
     */
    public void initParams() {

    }

    public View addHeadView(int layoutId){
        // Inflating against the RecyclerView's parent gives the header proper layout params
        // without attaching it; the header is added only if initAdapter has already run, but the
        // view is returned either way.
        View contentView = getLayoutInflater().inflate(layoutId, (ViewGroup) mRecyclerView.getParent(), false);
        if(adapter!=null){
            adapter.addHeaderView(contentView);
        }
        return contentView;
    }

    /**
     * 通知数据源改变
     *
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void notifyDataChange(List<T> result) {
        // The refresh spinner stops for every result, including null results and failed pages.
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {
            // A null refresh result shows the network-failure empty view and keeps the rows
            // already held in data and the adapter.
            if(result == null) {
                if(isNeedEmtpy){
                    emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                    emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                    adapter.setEmptyView(emptyViewLayout);
                }
                return;
            }

            // 如果返回实体的列表为空
            if (result.size() <= 0) {

                // 没有数据
                // Rows shown before are cleared, so the empty view shows in their place.
                data.clear();
                adapter.setNewData(result);
                if(isNeedEmtpy){
                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                    adapter.setEmptyView(emptyViewLayout);
                }

            }else{
                // Example: a refresh of 15 rows replaces data with those rows and turns load-more
                // back on, then ends it at once since 15 < 20; a refresh of 20 rows leaves it open
                // for the next page.
                data.clear();
                data.addAll(result);
                adapter.setNewData(result);
                isErr = false;
                adapter.setEnableLoadMore(true);
                if (!isLoadMore || result.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                }
                return;
            }
        } else {
            // 如果返回对象为null
            if(result == null) {
                // A failed page lets the user retry, and pull-to-refresh is turned back on.
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
                return;
            }

            // 减少请求
            if (result.size() < PAGE_SIZE) {
                // Example: a load-more page of 8 rows is appended and ends load-more, since 8 <
                // 20.
                data.addAll(result);
                adapter.addData(result);
                adapter.loadMoreEnd();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A full page is appended only when isErr is false; with isErr set, the page is
                // not added and the adapter shows its retry state.
                if (!isErr) {
                    data.addAll(result);
                    adapter.addData(result);
                    isErr = false;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
    }

    public void setOnRefreshListener(OnRcvRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onLoadMoreRequested() {
        // Without a network the request fails at once, and refreshMode and the swipe gesture are
        // left as they were.
        if(!isNetwork()){
            showToast("请打开网络");
            adapter.loadMoreFail();
            return;
        }
        // Disabling the swipe stops a refresh from starting mid-page, and LOADMORE is set before
        // the callback so the rows it returns are appended.
        mSwipeRefreshLayout.setEnabled(false);
        refreshMode = RefreshMode.LOADMORE;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off first so a scroll to the end cannot start paging during the
        // refresh; notifyDataChange turns it back on after a non-empty refresh.
        if(adapter!=null){
            adapter.setEnableLoadMore(false);
        }
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
            if(adapter!=null){
                adapter.setEnableLoadMore(false);
                refreshMode = RefreshMode.RERRESH;
            }else{
                // If a listener is set but no adapter exists yet, the swipe gesture is disabled
                // after the callback.
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }


    /**
     * 初始化适配器
     */
    public void initAdapter(QuickAdapter<T> adapter_) {
        adapter = adapter_;
        // The adapter reports scrolls to the end back to onLoadMoreRequested, so initAdapter must
        // run before any paging.
        adapter.setOnLoadMoreListener(this);//本类已实现加载更多的监听器
        mRecyclerView.setAdapter(adapter);

    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds another touch listener instead of replacing the earlier one, and the
        // given listener receives the clicked view and its adapter position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view,position);
            }
        });
    }

    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {

        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view,position);
            }
        });

    }

}
