/*
 * Base fragment for a paged, pull-to-refresh list with pages of 10 rows and lazy first loading.
 * onCreateView inflates the shared list layout and wires the swipe listener and a floating action
 * button to the RecyclerView. onActivityCreated then calls initParams, which, like lazyLoad, goes
 * through prepareLoading to call getDatas once the fragment is both prepared and visible. A
 * subclass sets the adapter with initAdapter and registers refresh and load-more callbacks.
 * onRefresh and onLoadMoreRequested set refreshMode before calling those callbacks, and
 * notifyDataChange uses that mode to replace or append rows, pick the empty view and update the
 * adapter's load-more state.
 */
package com.management.module.app.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.management.module.utils.MyLog;
import com.management.module.utils.network.http.HttpManager;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class BaseRecycleFragment<T> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    protected QuickAdapter<T> adapter;

    /**
     * A page counts as full at 10 rows; a shorter page, on refresh or on load more, ends
     * load-more.
     */
    private static final int PAGE_SIZE = 10;
    private static final int TOTAL_COUNTER = 18;
    /**
     * mCurrentCounter holds the adapter's size after initAdapter and after each appended page, and
     * PAGE_SIZE after a non-empty refresh.
     */
    private int mCurrentCounter = 0; //加载更多-记录已加载的条数
    public boolean isLoadMore = true;   //是否加载更多
    public boolean isErr;

    public HttpManager manager;
    public View root;
    public RelativeLayout public_app_title_layout;
    public enum RefreshMode {RERRESH, LOADMORE}
    public RefreshMode refreshMode = RefreshMode.RERRESH;
    private OnRcvRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRcvItemClickListener onRcvItemClickListener;
    private OnRcvItemChildClickListener onRcvItemChildClickListener;
    public List<T> data = new ArrayList<>();
    protected EmptyViewLayout emptyViewLayout;
    protected String emptyValue = "暂无数据";
    /**
     * Default empty-view text and image for a refresh that returns no rows while the network is
     * up.
     */
    protected int emptyImgRes = R.mipmap.tips_null;
    public FloatingActionButton fab;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied; the parent check below detaches the view from any parent before it is returned.
        root = inflater.inflate(R.layout.public_fragment_recycle, null);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeLayout);
        public_app_title_layout = (RelativeLayout) root.findViewById(R.id.public_app_title_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyViewLayout = new EmptyViewLayout(getActivity());
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }

        fab = (FloatingActionButton) root.findViewById(R.id.fab);
        // The button is tied to the list's scrolling and is shown each time the view is created.
        fab.attachToRecyclerView(mRecyclerView);
        fab.show();
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams runs once the host activity exists; by default it only calls prepareLoading,
        // so an override that keeps that behaviour should call super.
        initParams();
    }


    public void prepareLoading() {
        // Both flags must be true: isVisible comes from setUserVisibleHint, while isPrepared is
        // not set in this class and must be set by a subclass. Data is fetched when the adapter
        // has no rows or isRefresh asks for a reload, so the adapter must be set by then. Example:
        // becoming visible with 0 rows calls getDatas; with 10 rows and isRefresh false, nothing
        // happens.
        if (isPrepared && isVisible) {
            if (adapter.getData().size() <= 0 || isRefresh) {
                getDatas();
            }
        }
    }

    /**
     * 初始化参数
     */
    public void initParams() {
        prepareLoading();
    }

    @Override
    protected void lazyLoad() {
        prepareLoading();
    }

    @Override
    public  void setUserVisibleHint(boolean isVisibleToUser) {
        // As in the base class, isVisible is set before lazyLoad is called; each call also writes
        // a log line.
        MyLog.e("BaseRecycleFragment","setUserVisibleHint=" + isVisibleToUser);
        isVisible = isVisibleToUser;
        if(isVisible){
            lazyLoad();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initTitle(String key,boolean isBack) {
        // The title builder works on this fragment's root view, so onCreateView must have run
        // first.
        new TitleBuilder(root,isBack).setTitleText(key);
    }

    public  void  addHeadView(int headviewid){
        // This needs both the host activity and the adapter; the header is inflated against the
        // RecyclerView's parent for its layout params but is added only through the adapter.
        View contentView = getActivity().getLayoutInflater().inflate(headviewid, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.addHeaderView(contentView);
    }

    /**
     * 通知数据源改变
     *
     * @param result
     */
    @SuppressWarnings("unchecked")
    public void notifyDataChange(List<T> result) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {

            // A null refresh result always shows the network-failure empty view, with no flag to
            // turn it off, and the existing rows stay in place.
            if (result == null) {
                // 显示网络失败
                emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                adapter.setEmptyView(emptyViewLayout);
                return;
            }
            // 如果返回实体的列表为空
            else if (result.size() <= 0) {
                // As in the activities, an empty refresh clears rows that were shown before.
                if (data != null && data.size() > 0) {
                    data.clear();
                    adapter.setNewData(result);
                }
                // With no rows, the empty view depends on connectivity at this moment: offline
                // shows the offline text and image, otherwise emptyValue and emptyImgRes are
                // shown.
                if (!isNetwork()) {
                    // 显示网络失败
                    emptyViewLayout.setEmptyValue("暂无网络");
                    emptyViewLayout.setEmptyImgRes(R.mipmap.tips_offline);
                    adapter.setEmptyView(emptyViewLayout);
                    return;
                } else {
                    emptyViewLayout.setEmptyValue(emptyValue);
                    emptyViewLayout.setEmptyImgRes(emptyImgRes);
                    adapter.setEmptyView(emptyViewLayout);
                }
                return;
            } else {
                data.clear();
                data.addAll(result);
                adapter.setNewData(result);
                isErr = false;
                // Example: a refresh of 10 rows sets mCurrentCounter to 10 and leaves load-more
                // open; a refresh of 6 rows also sets it to 10 but ends load-more, since 6 < 10.
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                if (!isLoadMore || result.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                }
                return;
            }
        } else {
            // 如果返回对象为null
            if (result == null) {
                // A failed page shows the retry state and gives back the swipe gesture taken in
                // onLoadMoreRequested.
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
                return;
            }

            // 减少请求
            if (result.size() < PAGE_SIZE) {
                // Example: a page of 4 rows after 10 already shown makes mCurrentCounter 14 and
                // ends load-more.
                data.addAll(result);
                adapter.addData(result);
                mCurrentCounter = adapter.getData().size();
                adapter.loadMoreEnd();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // With isErr set, a full page is dropped and reported as failed instead of being
                // appended.
                if (!isErr) {
                    data.addAll(result);
                    adapter.addData(result);
                    isErr = false;
                    mCurrentCounter = adapter.getData().size();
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
        if (!isNetwork()) {
            showToast("请打开网络");
            // Without a network, the failure is posted 100 ms later on the RecyclerView's message
            // queue rather than reported inside the adapter's callback; refreshMode is left
            // unchanged.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.loadMoreFail();
                }
            },100);
            return;
        }
        // The swipe is disabled and LOADMORE is set right away, before the callback runs 100 ms
        // later, so no refresh can start in between and the returned rows are appended.
        mSwipeRefreshLayout.setEnabled(false);
        refreshMode = RefreshMode.LOADMORE;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        }, 100);



    }

    @Override
    public void onRefresh() {
        // The adapter is used without a null check, so it must already be set; load-more stays off
        // until a non-empty refresh turns it back on.
        adapter.setEnableLoadMore(false);
        refreshMode = RefreshMode.RERRESH;
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
        }
    }


    /**
     * 初始化适配器
     */
    public void initAdapter(QuickAdapter<T> adapter_) {
        adapter = adapter_;
        adapter.setOnLoadMoreListener(this);//因为在BaseRecycleFragment中已经实现了Loadmore的监听器，所以只需要重写onLoadMore方法即可
        mRecyclerView.setAdapter(adapter);
        // mCurrentCounter starts from the rows the adapter already holds, for example 0 for an
        // empty adapter.
        mCurrentCounter = this.adapter.getData().size();
    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Each call adds another touch listener instead of replacing the earlier one.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });
    }

    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {

        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        // As with item clicks, each call adds another touch listener, and child-view clicks reach
        // the given listener with the view and position.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }


}
