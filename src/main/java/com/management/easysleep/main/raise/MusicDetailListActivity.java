/*
 * Album screen for one music category. A header shows a blurred large cover and a small cover
 * taken from Intent extras, and below it is a list of tracks fetched with MusicListApi for the
 * Intent's "musicType", with a page of fewer than ten rows treated as the last. pageindex holds
 * the paging state: onRefresh resets it to 1, onLoadMoreRequested increments it, onNext replaces
 * or appends rows depending on it, and onError rolls a failed later page back. The title bar
 * starts fully transparent and grows opaque with the scroll distance. Tapping a track, after a
 * confirmation when not on Wi-Fi, gives the list to Player and opens MusicPlayActivity.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.management.easysleep.R;
import com.management.easysleep.adapter.MusicDetailListAdapter;
import com.management.easysleep.app.MainApplication;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.easysleep.entity.api.MusicListApi;
import com.management.easysleep.main.index.BbsDetailActivity;
import com.management.easysleep.main.raise.music.MusicPlayActivity;
import com.management.easysleep.main.raise.music.Player;
import com.management.module.app.baseui.BaseActivity;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.NetworkUtil;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MusicDetailListActivity extends BaseActivity implements OnRcvItemClickListener, HttpOnNextListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View viewState;  //透明状态栏
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private int pageindex = 1;
    /**
     * Total vertical scroll of the list, summed from each dy in mOnScrollListener; it drives the
     * title bar's alpha.
     */
    private int mDistanceY;
    private RecyclerView rv_list;
    public MusicDetailListAdapter adapter;
    public List<MusicEntity> data = new ArrayList<>();

    MusicListApi api;

    private LinearLayout public_app_title_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPaddingStatusBar = false;
        setContentView(R.layout.activity_music_detail_list);

        public_app_title_layout = (LinearLayout) findViewById(R.id.ll_title2);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        viewState = findViewById(R.id.view_state);


        // The adapter wraps the data list itself, so rows that onNext adds to data show up after
        // notifyDataSetChanged.
        adapter = new MusicDetailListAdapter(data);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        //设置高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewState.getLayoutParams();
        // The view_state view is sized to the status bar's height, since padding for the status
        // bar was turned off above.
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        viewState.setLayoutParams(layoutParams);
        addHeadView();
        rv_list.addOnScrollListener(mOnScrollListener);

        rv_list.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Off Wi-Fi the user confirms first, and cancelling leaves playback untouched;
                // both paths then run the same steps.
                if (!NetworkUtil.isWifi(MainApplication.context)) {
                    showDialog("当前不是WiFi环境是否继续播放？", new OnDialogListener() {
                        @Override
                        public void onSure() {
                            // The outer adapter field is named in full because the callback's own
                            // parameter is also called adapter.
                            Player.getInstance().setPlayList(MusicDetailListActivity.this.adapter.getData());
                            Player.getInstance().setPlayerIndex(position);
                            Player.getInstance().playIndexAudio(position);

                            Intent intent = new Intent(MusicDetailListActivity.this, MusicPlayActivity.class);
                            // The cover image is passed through, defaulting to music_1;
                            // musicimgtype is always sent as "22" when the incoming Intent has
                            // that extra, whatever its value.
                            intent.putExtra("musicLageImg", getIntent().getIntExtra("musicLageImg", R.mipmap.music_1));
                            if (getIntent().hasExtra("musicimgtype")) {
                                intent.putExtra("musicimgtype", "22");
                            }
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }

                    });
                } else {
                    Player.getInstance().setPlayList(MusicDetailListActivity.this.adapter.getData());
                    Player.getInstance().setPlayerIndex(position);
                    Player.getInstance().playIndexAudio(position);
                    Intent intent = new Intent(MusicDetailListActivity.this, MusicPlayActivity.class);
                    intent.putExtra("musicLageImg", getIntent().getIntExtra("musicLageImg", R.mipmap.music_1));
                    if (getIntent().hasExtra("musicimgtype")) {
                        intent.putExtra("musicimgtype", "22");
                    }
                    startActivity(intent);
                }
            }
        });

        httpManager = new HttpManager(this, this);
        // The first page is asked for directly, since pageindex already starts at 1.
        requestData("1");
        setSystemBarAlpha();
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getInnerSDCardPath() {
        // Returns the path of the primary external storage directory.
        return Environment.getExternalStorageDirectory().getPath();
    }


    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_music_detail_head, null);
        ImageView backgroundImg = (ImageView) headView.findViewById(R.id.img_cover_bg);
        ImageView topImg = (ImageView) headView.findViewById(R.id.img_cover);
        int musicLageImg = getIntent().getIntExtra("musicLageImg", R.mipmap.music_1);
        int musicImg = getIntent().getIntExtra("musicImg", R.mipmap.music_1);
        // Same extra and default as the player screen gets, blurred here as the header background.
        Glide.with(this).load(musicLageImg).dontAnimate()
                .bitmapTransform(new BlurTransformation(this, 14, 3)).into(backgroundImg);
        topImg.setImageResource(musicImg);
        adapter.addHeaderView(headView);
    }

    public List<NotificationInfoEntity> getUserInfo() {
        List<NotificationInfoEntity> list = new ArrayList<>();
        // Builds ten empty NotificationInfoEntity objects.
        for (int i = 0; i < 10; i++) {
            list.add(new NotificationInfoEntity());
        }
        return list;
    }


    private void setSystemBarAlpha() {
        //标题栏背景初始为完全透明
        Drawable background = public_app_title_layout.getBackground();
        // mutate() gives this view its own drawable state, so setting alpha 0 does not change the
        // same drawable where it is used elsewhere.
        background.mutate().setAlpha(0);
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            mDistanceY = mDistanceY + dy;
            // With the title bar's bottom at 200 px and 50 px scrolled, scale is 0.25 and alpha is
            // 63 (63.75 truncated); past 200 px the solid theme color is used instead.
            int headBgHeight = public_app_title_layout.getBottom();
            if (mDistanceY <= headBgHeight) {
                float scale = (float) mDistanceY / headBgHeight;
                float alpha = (255 * scale);
                //标题栏背景透明度随滑动距离变化
                public_app_title_layout.setBackgroundColor(Color.argb((int) alpha, 19, 106, 213));
            } else {
                public_app_title_layout.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
            }
        }
    };



    @Override
    public void onItemClick(View view, int position) {
        // Opens BbsDetailActivity for any position; the position is not used.
        startActivity(BbsDetailActivity.class);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that onNext treats the reply as a later page; onError
        // lowers it again on failure.
        pageindex++;
        requestData(pageindex + "");
    }

    @Override
    public void onRefresh() {
        pageindex = 1;
        requestData(pageindex + "");
    }

    private void requestData(String pageIndex) {
        if (isNetwork()) {
            showLoadingUtil();
            // A new MusicListApi is built for each call, with the Intent's musicType and the page
            // number as text.
            api = new MusicListApi(getIntent().getStringExtra("musicType"), pageIndex);
            httpManager.doHttpDeal(api);
        }
    }


    @Override
    public void onNext(String resulte, String method) {
        hideLoadingUtil();
        mSwipeRefreshLayout.setRefreshing(false);
        // An empty reply changes nothing, but the spinner and the loading view have already been
        // cleared above.
        if (!TextUtils.isEmpty(resulte)) {
            List<MusicEntity> musicList = JsonBinder.paseJsonToList(resulte, MusicEntity.class);
            // Page 1 replaces every row and re-enables load-more; with fewer than ten rows, such
            // as 7, loading ends at once.
            if (pageindex == 1) {
                data.clear();
                data.addAll(musicList);
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
                if (data.size() < 10) {
                    adapter.loadMoreEnd();
                }
            } else {
                // An empty later page means the previous one was the last, so loading ends.
                if (null == musicList || musicList.size() == 0) {
                    adapter.loadMoreEnd();
                } else if (musicList.size() < 10) {
                    data.addAll(musicList);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    data.addAll(musicList);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
        // The refresh spinner is stopped on failure too, or it would keep spinning. A failed
        // later page is asked for again by the footer's retry.
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed page 1 only shows the message and stops the spinner; pageindex stays at 1.
        if (pageindex > 1) {
            pageindex--;
            adapter.loadMoreFail();
        }
    }
}
