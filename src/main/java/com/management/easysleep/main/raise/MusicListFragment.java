/*
 * Shows a two-column grid of music categories built only from local resources, with
 * pull-to-load-more turned off. Each cell takes its name from the music_index array and a small
 * and a large image chosen by its position. Tapping a cell opens MusicDetailListActivity with the
 * category number and both images. No request is made, so the refresh and load-more callbacks have
 * nothing to do.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.management.easysleep.R;
import com.management.easysleep.adapter.MusicListAdapter;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.easysleep.utils.SpaceItemDecoration;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnLoadMoreListener;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.ui.OnRcvRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends BaseRecycleFragment<NotificationInfoEntity> implements OnRcvRefreshListener, OnLoadMoreListener, OnRcvItemClickListener {

    @Override
    public void initParams() {
        // Data must be in the list before initAdapter so that the adapter starts with the
        // categories.
        data.addAll(getDataInfo());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        emptyValue = "暂无记录";
        emptyImgRes = R.mipmap.icon_data_null;
        initAdapter(new MusicListAdapter(data));
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
        setOnRcvItemClickListener(this);
        // Load-more is switched off and ended right away because the whole list is already
        // present.
        isLoadMore = false;
        adapter.loadMoreEnd();
        mSwipeRefreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    public List<NotificationInfoEntity> getDataInfo() {
        List<NotificationInfoEntity> datalist = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.music_index);
        // Names and images pair by position. Index 0 gets music_1 and music_1_bg, up to index 7
        // with music_8. Any name past the eighth keeps the entity's default image fields.
        for (int i = 0; i < names.length; i++) {
            NotificationInfoEntity entity = new NotificationInfoEntity();
            entity.setName(names[i]);
            if (i == 0) {
                entity.imgUrl = R.mipmap.music_1;
                entity.imgLageUrl = R.mipmap.music_1_bg;
            } else if (i == 1) {
                entity.imgUrl = R.mipmap.music_2;
                entity.imgLageUrl = R.mipmap.music_2_bg;
            } else if (i == 2) {
                entity.imgUrl = R.mipmap.music_3;
                entity.imgLageUrl = R.mipmap.music_3_bg;
            } else if (i == 3) {
                entity.imgUrl = R.mipmap.music_4;
                entity.imgLageUrl = R.mipmap.music_4_bg;
            } else if (i == 4) {
                entity.imgUrl = R.mipmap.music_5;
                entity.imgLageUrl = R.mipmap.music_5_bg;
            } else if (i == 5) {
                entity.imgUrl = R.mipmap.music_6;
                entity.imgLageUrl = R.mipmap.music_6_bg;
            } else if (i == 6) {
                entity.imgUrl = R.mipmap.music_7;
                entity.imgLageUrl = R.mipmap.music_7_bg;
            } else if (i == 7) {
                entity.imgUrl = R.mipmap.music_8;
                entity.imgLageUrl = R.mipmap.music_8_bg;
            }
            datalist.add(entity);
        }
        return datalist;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), MusicDetailListActivity.class);
        // Categories are numbered from 1, so the cell at position 2 sends "3" as both musicType
        // and musicimgtype.
        intent.putExtra("musicType", position + 1 + "");
        intent.putExtra("musicImg", adapter.getData().get(position).imgUrl);
        intent.putExtra("musicLageImg", adapter.getData().get(position).imgLageUrl);
        intent.putExtra("musicimgtype",  position + 1 + "");
        startActivity(intent);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRcvRefresh() {

    }
}
