/*
 * Shows a fixed menu of four entries on a non-refreshing list, under a visible title bar with a
 * status-bar spacer. Each tapped position opens a different screen: the two movement lists, the
 * music tabs, or one music detail list.
 */
package com.management.easysleep.main.raise;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.management.easysleep.R;
import com.management.easysleep.adapter.SleepQualityUpAdapter;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.module.app.baseui.BaseRecycleFragment;
import com.management.module.ui.OnRcvItemClickListener;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepQualityUpFragment extends BaseRecycleFragment<NotificationInfoEntity> implements OnRcvItemClickListener {
    private SleepQualityUpAdapter mainAdapter;
    @Override
    public void initParams() {
        super.initParams();
        data.addAll(getUserInfo());
        // This adapter is set directly on the RecyclerView, with load-more and swipe-refresh both
        // turned off.
        mainAdapter = new SleepQualityUpAdapter(data);
        mainAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.setAdapter(mainAdapter);
        setOnRcvItemClickListener(this);
        root.findViewById(R.id.public_app_title_layout).setVisibility(View.VISIBLE);
        initTitle("睡眠质量提高",true);
        View view= root.findViewById(R.id.view_state);
        view.setVisibility(View.VISIBLE);
        // The cast requires the spacer's parent to be a LinearLayout. Its height is set to the
        // status bar height so the title sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        view.setLayoutParams(layoutParams);
        mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f4));
    }

    public List<NotificationInfoEntity> getUserInfo(){
        List<NotificationInfoEntity> datalist=new ArrayList<>();
        // Builds four entries tagged "0" to "3", one for each menu position that onItemClick
        // handles.
        for(int i=0;i<4;i++){
            NotificationInfoEntity entity=new NotificationInfoEntity(""+i);
            datalist.add(entity);
        }
        return  datalist;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions 0 and 2 open MovementListActivity with type "2" and "1". Position 1 opens the
        // music tabs. Any other position opens music category 8 with the music_5 images.
        if(position==0){
            Intent intent=new Intent(getActivity(),MovementListActivity.class);
            intent.putExtra("type","2");
            startActivity(intent);
        }else if(position==1){
            startActivity(MusicListActivity.class);
        }else if(position==2){
            Intent intent=new Intent(getActivity(),MovementListActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }else{
            Intent intent = new Intent(getActivity(), MusicDetailListActivity.class);
            intent.putExtra("musicType","8");
            intent.putExtra("musicImg", R.mipmap.music_5);
            intent.putExtra("musicLageImg", R.mipmap.music_5_bg);
            startActivity(intent);
        }
    }
}
