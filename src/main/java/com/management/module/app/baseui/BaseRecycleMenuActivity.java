/*
 * Base screen for a list with swipe menus, pull-to-refresh and paged load-more. onCreate sets a
 * fixed layout and binds its views, then calls the initParams hook. Subclasses then call
 * initAdapter, register their refresh and load-more listeners, and pass each page result to
 * notifyDataChange. refreshMode is the shared state: onRefresh sets it to RERRESH and
 * onLoadMoreRequested sets it to LOADMORE, and notifyDataChange reads it to either replace or
 * append the list. Load-more turns off the swipe gesture and refresh turns off load-more;
 * notifyDataChange turns them back on when results arrive.
 */
package com.management.module.app.baseui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.management.module.ui.SwipeMenuRecyclerView;
import com.management.module.ui.TitleBuilder;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 带左滑菜单、下拉刷新和上拉加载更多的列表基类
 */

public abstract class BaseRecycleMenuActivity<T> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * A result with fewer items than this (for example 15 when this is 20) is treated as the last
     * page, so the adapter's load-more footer is ended.
     */
    private static final int PAGE_SIZE = 20;//list 每页请求条数
    public QuickAdapter<T> adapter;
    public SwipeMenuRecyclerView mRecyclerView;//左滑菜单
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public FloatingActionButton fab;
    public LinearLayout ll_tag_cloud, ll_public_search, ll_event_search;
    public TextView tv_back;
    public ImageView titlebar_iv_right;
    /**
     * Read by notifyDataChange during load-more: when true, a full page is not appended and
     * load-more reports failure instead; the refresh path resets it to false.
     */
    public boolean isErr;
    /**
     * When false, every refresh ends load-more at once, whatever the page size.
     */
    public boolean isLoadMore = true; //是否加载更多
    public RefreshMode refreshMode = RefreshMode.RERRESH;//当前刷新模式
    public TitleBuilder titleBuilder;
    /**
     * Mirrors the adapter's items: cleared and refilled on refresh, appended to on load-more.
     */
    public List<T> data = new ArrayList<>();
    protected EmptyViewLayout emptyViewLayout;
    /**
     * Used only when a refresh returns an empty non-null list; a null result shows the network
     * prompt instead.
     */
    protected String emptyValue = "暂无数据";//EmptyView展示的字段
    protected int emptyImgRes = 0;//EmptyView展示的图片
    /**
     * 是否需要一个空白页面 true:需要  false:不需要
     */
    public boolean isNeedEmtpy = true; //是否需要空白页面图标

    /**
     * 列表的刷新模式：下拉刷新或上拉加载更多
     */
    public enum RefreshMode {
        RERRESH, LOADMORE
    }

    /**
     * Each listener may stay null; the matching event then only updates refreshMode and the
     * enabled states.
     */
    private OnLoadMoreListener onLoadMoreListener;
    private OnRcvRefreshListener onRefreshListener;
    private OnRcvItemClickListener onRcvItemClickListener;
    private OnRcvItemChildClickListener onRcvItemChildClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, which all come from it.
        setContentView(R.layout.public_activity_menu_recycle);
        super.initialize();
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.rv_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        ll_public_search = (LinearLayout) findViewById(R.id.llh_public_search);
        ll_event_search = (LinearLayout) findViewById(R.id.ll_search);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fab.attachToRecyclerView(mRecyclerView);
        fab.show();
        // This hook runs before emptyViewLayout is created, so an override cannot use
        // emptyViewLayout yet.
        initParams();
        emptyViewLayout = new EmptyViewLayout(this);
    }

    /**
     * Left image finishes the screen and right text opens the given activity; unlike the other
     * overloads, this one does not keep the builder in titleBuilder.
     */
    public void initTitle(String title, String actionText,
                          final Class<? extends Activity> className) {
        new TitleBuilder(this).setLeftImage()
                .setTitleText(title).setRightText(actionText)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseRecycleMenuActivity.this.finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(className);
                    }
                });
    }

    /**
     * 初始化标题栏
     * @param title 标题栏名称
     */
    @Override
    public void initTitle(String title) {
        titleBuilder = new TitleBuilder(this).setLeftImage().setTitleText(title).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseRecycleMenuActivity.this.finish();
                    }
                });
    }

    /**
     * @param title 标题栏名称
     * @param actionText 右边按钮名称
     * @param click  监听
     */
    public void initTitle(String title, String actionText,
                          final View.OnClickListener click) {
        // The same listener is given to the right text/image and to the left image, so it fires
        // for both sides.
        titlebar_iv_right = (ImageView) findViewById(R.id.titlebar_iv_right);
        titleBuilder = new TitleBuilder(this).
                setLeftImage().
                setRightText(actionText).
                setRightImage().
                setRightClickListener(click).
                setTitleText(title).
                setLeftOnClickListener(click);
    }


    /**
     * 初始化标题
     *
     * @param title 标题名称
     * @param res  Image src资源
     * @param click 右侧图片的点击监听
     */
    public void initTitle(String title, int res, final View.OnClickListener click) {
        // This overload sets no left image and no back handler.
        titleBuilder = new TitleBuilder(this).
                setTitleText(title).
                setRightImage(res).
                setRightImageClick(click);
    }

    /**
     * @param res RecyclerView head_view的资源文件
     * @return View 返回inflated的View
     */
    public View addHeadView(int res) {
        // The parent is passed only for layout params with attachToRoot false, because the adapter
        // adds the header itself; if adapter is still null, the view is returned but not added.
        View head_view = getLayoutInflater().inflate(res, (ViewGroup) this.mRecyclerView.getParent(), false);
        if (adapter != null) {
            this.adapter.addHeaderView(head_view);
        }
        return head_view;
    }

    /**
     * 更新数据
     *
     * @param results 请求返回的列表或null
     */
    public void notifyDataChange(List<T> results) {
        // The spinner is stopped first, on every outcome.
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshMode == RefreshMode.RERRESH) {
            // A null result is treated as a failed request and shows the network prompt and image.
            if (results == null) {
                if (isNeedEmtpy == true) {
                    emptyViewLayout.setEmptyValue(getString(R.string.open_net));
                    emptyViewLayout.setEmptyImgRes(R.mipmap.icon_network_null);
                    adapter.setEmptyView(emptyViewLayout);

                }
            } else if (results.size() <= 0 && isNeedEmtpy == true) {
                emptyViewLayout.setEmptyValue(emptyValue);
                emptyViewLayout.setEmptyImgRes(emptyImgRes);
                adapter.setEmptyView(emptyViewLayout);
            }
            // On refresh the old items are dropped before the new page is copied in.
            data.clear();
            if (results != null) {
                data.addAll(results);
            }
            adapter.setNewData(results);
            isErr = false;
            // Load-more was disabled by onRefresh and is enabled again here.
            adapter.setEnableLoadMore(true);
            //由isLoadMore和PAGE_SIZE决定是否还能加载更多
            if (!isLoadMore || results == null || results.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            }
        } else {
            // The swipe gesture was disabled in onLoadMoreRequested, so every load-more outcome
            // enables it again.
            if (results == null) {
                adapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
                return;
            }
            // A short page, for example 7 items, is appended and then marks the end of the list.
            if (results.size() < PAGE_SIZE) {
                data.addAll(results);
                adapter.addData(results);
                adapter.loadMoreEnd();
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // A full page is appended only while isErr is false; load-more then stays open for
                // the next page.
                if (!isErr) {
                    data.addAll(results);
                    adapter.addData(results);
                    isErr = false;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreFail();
                }
                // Swipe-to-refresh is turned back on after each page, full, short or failed (as in
                // BaseRecycleFragment).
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
        // With no connection, the load-more fails at once; refreshMode and the swipe gesture are
        // left unchanged.
        if (!isNetwork()) {
            showToast("请打开网络");
            adapter.loadMoreFail();
            return;
        }
        // Disabling the swipe stops a refresh from starting while a page is loading.
        mSwipeRefreshLayout.setEnabled(false);
        refreshMode = RefreshMode.LOADMORE;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onRefresh() {
        // adapter may be null if a refresh is triggered before initAdapter.
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        refreshMode = RefreshMode.RERRESH;
        // The listener starts the reload, and its result is expected back through notifyDataChange
        // in RERRESH mode.
        if (onRefreshListener != null) {
            onRefreshListener.onRcvRefresh();
            refreshMode = RefreshMode.RERRESH;
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * 初始化适配器
     */
    public void initAdapter(QuickAdapter<T> adapter) {
        // Registers this activity as the adapter's load-more listener, so the adapter calls
        // onLoadMoreRequested; this must be called before notifyDataChange, which uses adapter
        // without a null check.
        this.adapter = adapter;
        this.adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(this.adapter);
    }

    public void setOnRcvItemClickListener(final OnRcvItemClickListener onRcvItemClickListener) {
        this.onRcvItemClickListener = onRcvItemClickListener;
        // Turns the library's item-click callback into the module's OnRcvItemClickListener,
        // passing the view and position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onRcvItemClickListener.onItemClick(view, position);
            }
        });

    }

    public void setOnRcvItemChildClickListener(final OnRcvItemChildClickListener onRcvItemChildClickListener) {
        this.onRcvItemChildClickListener = onRcvItemChildClickListener;
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                onRcvItemChildClickListener.onItemChildClick(view, position);
            }
        });
    }

    /**
     * Empty by default; called once from onCreate after the views are bound.
     */
    public void initParams() {
    }

}
