/*
 * Shows one tab of meditation music in one of two modes picked by the "extra_key" argument. Any
 * value but 1 gives online mode (type 1), where an HttpManager fetches a MusicListApi page and
 * onNext parses the JSON and passes it to notifyDataChange. A value of 1 gives local mode (type
 * 2), where the rows are audio files listed by FileDownManager.getAllMusicBySd(), with a header
 * view and load-more ended. Refresh only hides the spinner and onLoadMore is empty, so pageindex
 * stays 1 and only the first page is fetched. A DownMusicRxBus subscription, opened in initParams
 * and released in onDestroy, reloads the local list when an event arrives in local mode.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.management.easysleep.R;
import com.management.easysleep.adapter.MuseMusicDetailListAdapter;
import com.management.easysleep.adapter.MusicDetailListAdapter;
import com.management.easysleep.entity.MusicEntity;
import com.management.easysleep.entity.api.MusicListApi;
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
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MuseMusicHotListFragment extends BaseRecycleFragment<MusicEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener, HttpOnNextListener, OnRcvItemChildClickListener {

    private int pageindex = 1;
    private MusicListApi api;
    // 1为音频列表,2为已下音频列表
    private int type;
    private Observable<DownMusicRxBus> observable;

    @Override
    public void initParams() {

        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // MuseMusicListActivity passes 9 or 8 here, so all of its tabs take this online branch.
        if(getArguments().getInt("extra_key") != 1){
            initAdapter(new MuseMusicDetailListAdapter(data));
            // Only this branch creates manager; the type 2 path of requestData never touches it.
            manager = new HttpManager(this, (RxAppCompatActivity) getActivity());
            type = 1;

        }else{
            // The adapter starts with its own list read from storage, not with data; the bus
            // handler later fills data and swaps it in with setNewData.
            initAdapter(new MusicDetailListAdapter(FileDownManager.getAllMusicBySd()));
            addHeadView(R.layout.fragment_music_my_head);
            type = 2;
            adapter.loadMoreEnd();
        }
        // Subscribed in both modes, but the handler acts only when type is 2.
        registerObservable();
        requestData(pageindex+"");
    }

    @Override
    public void onRcvRefresh() {
        // Nothing is fetched again; the spinner is simply hidden after 500 ms.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },500);
    }

    @Override
    public void onLoadMore() {

    }

    public void requestData(String pageIndex) {
        if(type == 2){
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            },500);

        }else{
            // The category is extra_key as text, so a tab built with 9 asks for category "9", page
            // "1".
            api = new MusicListApi(getArguments().getInt("extra_key")+"", pageIndex);
            if(isNetwork()){
                manager.doHttpDeal(api);
                // The loading view is shown only when a request is really sent; onNext and onError
                // both hide it.
                showLoadingUtil();
            }
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The player gets the whole list first, so the tapped position indexes into it before
        // playback starts.
        Player.getInstance().setPlayList(adapter.getData());
        Player.getInstance().setPlayerIndex(position);
        Player.getInstance().playIndexAudio(position);
        Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
        intent.putExtra("musicLageImg",R.mipmap.music_5_bg);
        startActivity(intent);

    }

    @Override
    public void onNext(String resulte, String method) {
        hideLoadingUtil();
        if(!TextUtils.isEmpty(resulte)) {
            List<MusicEntity> musicList = JsonBinder.paseJsonToList(resulte, MusicEntity.class);
            notifyDataChange(musicList);
        }
    }

    @Override
    public void onError(Throwable e, String method) {
        hideLoadingUtil();
        showToast(e.getMessage());
    }

    @Override
    public void onItemChildClick(View view, int position) {
        showLoadingUtil();
        // Progress is ignored; both outcomes hide the loading view, and only a failure shows a
        // message.
        FileDownManager.downAudioFile(adapter.getData().get(position).savePath, new FileDownManager.OnFileDownListener() {
            @Override
            public void onSuccess(File file) {
                hideLoadingUtil();
            }

            @Override
            public void onProgress(double progress) {

            }

            @Override
            public void onFaile(String error) {
                hideLoadingUtil();
                showToast(error);
            }
        });
    }
    private void registerObservable() {
        //注册RxBus
        observable = RxBus.getInstance().register(DownMusicRxBus.class);
        // Events are handled on the main thread because the handler changes data and the adapter.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DownMusicRxBus>() {
            @Override
            public void call(DownMusicRxBus downMusicRxBus) {
                if (type==2){
                    data.clear();
                    data.addAll(FileDownManager.getAllMusicBySd());
                    adapter.setNewData(data);
                    adapter.loadMoreEnd();

                }
            }
        });

    }
    //事件注销
    @Override
    public void onDestroy() {
        // Unregisters with DownMusicRxBus.class, the key registration used; keep the two in
        // step when changing either.
        super.onDestroy();
        if (observable != null) {
            RxBus.getInstance().unregister(DownMusicRxBus.class, observable);
        }
    }

}
