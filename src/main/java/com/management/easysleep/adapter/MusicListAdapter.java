/*
 * Binds each NotificationInfoEntity to a cell of item_music_gridview, putting the name in a text
 * view and the cover in a square image. The image's size is recomputed on every bind from the
 * screen width, so that two cells plus 60dp of spacing fill one row.
 */
package com.management.easysleep.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.module.adapter.baseadapter.QuickAdapter;
import com.management.module.utils.network.utils.ScreenUtils;

import java.util.List;

public class MusicListAdapter extends QuickAdapter<NotificationInfoEntity> {

    public MusicListAdapter(List<NotificationInfoEntity> data) {
        super(R.layout.item_music_gridview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationInfoEntity item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_book_name,item.getName());
        // imgUrl is parsed with Integer.valueOf and handed to Glide as a drawable resource id, so
        // it must hold a number; a non-numeric string throws NumberFormatException.
        Glide.with(mContext).load(Integer.valueOf(item.imgUrl)).placeholder(R.mipmap.temp_music_cover).dontAnimate().into((AppCompatImageView) helper.getView(R.id.img_detection));


        AppCompatImageView imageView = helper.getView(R.id.img_detection);
        // Half of the screen width after taking away 60dp; on a 1080px screen at density 3 this is
        // (1080 - 180) / 2 = 450px, used for both sides.
        int width = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dip2px(mContext,60))/2;
        // The cast holds only while the image's parent in item_music_gridview is a FrameLayout.
        FrameLayout.LayoutParams imgLp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imgLp.width = width;
        imgLp.height = width;
        imgLp.leftMargin=0;
        imgLp.topMargin=ScreenUtils.dip2px(mContext,15);
        imageView.setLayoutParams(imgLp);
    }
}
