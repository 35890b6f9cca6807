/*
 * Shows one icon per row of item_sleep_up, choosing it from the item's name, which here holds a
 * code rather than display text.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class SleepQualityUpAdapter extends QuickAdapter<NotificationInfoEntity> {

    public SleepQualityUpAdapter(List<NotificationInfoEntity> data) {
        super(R.layout.item_sleep_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationInfoEntity item) {
        super.convert(helper, item);

        ImageView imageView = helper.getView(R.id.tv_item_choose);
        // Codes "0", "1" and "2" map to tigao_sport, tigao_music and tigao_eating, and every other
        // string falls through to the last branch; getName() must not return null, since equals is
        // called on its result.
        if (item.getName().equals("0")){
            imageView.setImageResource(R.mipmap.tigao_sport);
        }else if (item.getName().equals("1")){
            imageView.setImageResource(R.mipmap.tigao_music);
        }else if (item.getName().equals("2")){
            imageView.setImageResource(R.mipmap.tigao_eating);
        }else {
            //冥想
            imageView.setImageResource(R.mipmap.tigao_meditation);
        }
    }


}
