/*
 * Binds a grid of picked media. An item with type 0 is the add button, showing its btnPath
 * drawable with neither the delete icon nor the video marker. Any other item shows its imagePath
 * loaded by Glide, or, for a remote .mp4, a fixed placeholder under the video marker.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.SelectPhotoBean;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class PublicSelectPhotoRCVAdapter extends QuickAdapter<SelectPhotoBean> {

    /**
     * Display mode given to the constructor; the delete icon is made visible only when it is 0 or
     * 2, and for any other value this adapter does not set the icon's visibility for media items.
     */
    private int type;

    public PublicSelectPhotoRCVAdapter(int layoutResId, List<SelectPhotoBean> imagePaths,int type) {
        super(layoutResId,imagePaths);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPhotoBean item) {
        super.convert(helper, item);

        // Registered on every bind so that taps on iv_delete reach the adapter's child-click
        // listener together with the row position.
        helper.addOnClickListener(R.id.iv_delete);
        if (item.type == 0) {
            helper.setVisible(R.id.iv_delete, false);
            helper.setImageResource(R.id.iv_photo, item.btnPath);
            helper.setVisible(R.id.img_video,false);
        } else {
            if (type==0||type==2) helper.setVisible(R.id.iv_delete, true);
            // Remote videos are not loaded as images: they show the placeholder under the video marker
            if (!item.imagePath.endsWith(".mp4") || item.imagePath.indexOf("http") == -1) {
                helper.setVisible(R.id.img_video,false);
                Glide.with(mContext).load(item.imagePath).dontAnimate().placeholder(R.mipmap.qiandao_pic_null).dontAnimate().error(R.mipmap.qiandao_pic_null).into((ImageView) helper.getView(R.id.iv_photo));
            } else {
                helper.setVisible(R.id.img_video, true);
                // Cancels any Glide load still pending for this recycled view, so an earlier
                // request cannot replace the placeholder set on the next line.
                Glide.clear((ImageView) helper.getView(R.id.iv_photo));
                helper.setImageResource(R.id.iv_photo, R.mipmap.qiandao_pic_null);
            }
        }
    }
}
