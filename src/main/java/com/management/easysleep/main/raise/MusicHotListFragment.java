/*
 * Shows a list of music in one of two modes, picked by the "extra_key" argument. Mode 1 loads a
 * paged hot list from the server through HttpManager, and replies come back through onNext or
 * onError. Any other value lists the music files that FileDownManager finds on the SD card, with
 * no paging. In that mode the list is rebuilt whenever a DownMusicRxBus event arrives. Tapping an
 * item gives the whole adapter list to the Player singleton and opens MusicPlayActivity.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.management.easysleep.R;
import com.management.easysleep.adapter.MusicDetailListAdapter;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.entity.api.HotMusicListApi;
import com.management.easysleep.main.raise.music.MusicPlayActivity;
import com.management.easysleep.main.raise.music.Player;
import com.management.easysleep.utils.FileDownManager;
import com.management.easysleep.utils.rxbus.DownMusicRxBus;
import com.management.easysleep.utils.rxbus.RxBus;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemChildClickListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.network.http.HttpManager;
import com.management.module.utils.network.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MusicHotListFragment extends BaseRecycleFragment<MusicEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener {
    /**
     * 1 means the remote hot list and 2 means local SD files; requestData and the bus handler both
     * branch on it.
     */
    private int type;
    /**
     * Rebuilt on every request in mode 1, so it holds only the most recent page request.
     */
    private HotMusicListApi api;
    /**
     * Next page to ask for, starting at 1; refresh resets it and onError rolls it back.
     */
    private int pageindex = 1;
    /**
     * Kept so that onDestroy can hand the same instance back to the bus.
     */
    private Observable<DownMusicRxBus> observable;

    @Override
    public void initParams() {
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // Type must be set before registerObservable and requestData below, because both read it.
        // The HttpManager is only created in mode 1, and the mode 2 path of requestData never
        // touches it.
        if (getArguments().getInt("extra_key") == 1) {
            initAdapter(new MusicDetailListAdapter(data));
            manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
            type=1;
            addHeadView(R.layout.fragment_music_hot_head);
        } else {
            // Local mode fills the adapter with a fresh SD scan rather than the shared data list,
            // and ends load-more at once since there is no second page.
            initAdapter(new MusicDetailListAdapter(FileDownManager.getAllMusicBySd()));
            addHeadView(R.layout.fragment_music_my_head);
            type=2;
            adapter.loadMoreEnd();
        }
        registerObservable();
        requestData(pageindex + "");
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onError takes it back when the load fails.
        pageindex++;
        requestData(pageindex + "");
    }

    @Override
    public void onRcvRefresh() {
        // For example, after pages 1 to 3 have loaded, a pull-to-refresh requests page "1" again.
        pageindex = 1;
        requestData(pageindex + "");
    }

    public void requestData(String pageIndex) {
        if(type==1){
            api = new HotMusicListApi("1", pageIndex);
            // With no network the request is skipped and no spinner shows, so the list stays as it
            // was.
            if (isNetwork()) {
                manager.doHttpDeal(api);
                showLoadingUtil();
            }
        }else{
            // Local mode has nothing to fetch, so a refresh only stops the spinner after 500 ms.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            },500);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The play list is set before the index and the play call, so that the position refers to
        // this adapter's list.
        Player.getInstance().setPlayList(adapter.getData());
        Player.getInstance().setPlayerIndex(position);
        Player.getInstance().playIndexAudio(position);
        Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
        // Always sends the same large image, whichever item was tapped.
        intent.putExtra("musicLageImg", R.mipmap.music_1);
        startActivity(intent);
    }

    @Override
    public void onNext(String result, String mothead) {
        hideLoadingUtil();
        // An empty reply leaves the current list untouched.
        if (!TextUtils.isEmpty(result)) {
            notifyDataChange(JsonBinder.paseJsonToList(result, MusicEntity.class));
        }
    }

    @Override
    public void onError(Throwable e, String resulttype) {
        hideLoadingUtil();
        showToast(e.getMessage());
        // A page above 1 means a load-more failed. If loading page 3 fails, pageindex drops back
        // to 2, so the next onLoadMore asks for page 3 again. A failed page 1 only shows the
        // toast.
        if (pageindex > 1) {
            pageindex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemChildClick(View view, int position) {
        showLoadingUtil();
        // Downloads the file at the item's savePath. Progress is ignored, and the loading view is
        // hidden on both success and failure.
        FileDownManager.downAudioFile(adapter.getData().get(position).savePath, new FileDownManager.OnFileDownListener() {
            @Override
            public void onSuccess(File file) {
                hideLoadingUtil();
            }
            @Override
            public void onProgress(double progress) {
            }
            @Override
            public void onFaile(String message) {
                hideLoadingUtil();
                showToast(message);
            }
        });
    }

    private void registerObservable() {
        observable = RxBus.getInstance().register(DownMusicRxBus.class);
        // Events are moved to the main thread because the handler changes the adapter.
        observable     .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DownMusicRxBus>() {
                    @Override
                    public void call(DownMusicRxBus bus) {
                        // Only local mode reacts: it rescans the SD card and replaces the whole
                        // list, then ends load-more again.
                        if(type==2){
                            data.clear();
                            data.addAll(FileDownManager.getAllMusicBySd());
                            adapter.setNewData(data);
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            // Unregisters under DownMusicRxBus.class, the key registration used; the two keys
            // must match for the bus to find this observable.
            RxBus.getInstance().unregister(DownMusicRxBus.class, observable);
        }
    }
}
