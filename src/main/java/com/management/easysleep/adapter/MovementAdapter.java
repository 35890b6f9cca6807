/*
 * Binds SportsEntity items to item_movement rows, showing title, content and a picture loaded from
 * imgPath through ImageViewLoad.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.SportsEntity;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class MovementAdapter extends QuickAdapter<SportsEntity> {

    public MovementAdapter(List<SportsEntity> data) {
        super(R.layout.item_movement, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SportsEntity sportsEntity) {
        super.convert(baseViewHolder, sportsEntity);
        baseViewHolder.setText(R.id.tv_title, sportsEntity.title)
                .setText(R.id.tv_content, sportsEntity.content);
        ImageView img_item_pic = baseViewHolder.getView(R.id.img_item_pic);
        // The picture is requested on every bind with no empty-path branch, so each reused image
        // view is handed a load for its current entry.
        ImageViewLoad.getInstance().displayImage(img_item_pic, sportsEntity.imgPath);
    }
}
