/*
 * Binds each CommentEntity to an item_bbs_detail_comment row, filling in the commenter's name, the
 * text, a formatted time and a round avatar loaded through ImageViewLoad.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.CommentEntity;
import com.management.easysleep.utils.DateUtils;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.Date;
import java.util.List;

public class BbsDetailCommentAdapter extends QuickAdapter<CommentEntity> {

    public BbsDetailCommentAdapter(List<CommentEntity> data) {
        super(R.layout.item_bbs_detail_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentEntity commentEntity) {
        super.convert(baseViewHolder, commentEntity);

        // A missing user shows an empty name. commentTime is read as seconds, and multiplying by
        // 1000L gives Date its milliseconds as a long, so 90 becomes 90000.
        baseViewHolder
                .setText(R.id.tv_username, commentEntity.user != null ? commentEntity.user.userName : "")
                .setText(R.id.tv_content, commentEntity.content)
                .setText(R.id.tv_time, DateUtils.format(new Date(commentEntity.commentTime * 1000L)));
        ImageView tv_state = baseViewHolder.getView(R.id.tv_state);
        // With no user the avatar view is put back to the default picture, so a recycled row does
        // not keep another commenter's avatar.
        if (commentEntity.user != null) {
            ImageViewLoad.getInstance().displayRoundImage(tv_state, commentEntity.user.headerPath);
        } else {
            // Glide.clear cancels any load still bound to the view before the default picture is
            // set, so a late avatar cannot overwrite it.
            Glide.clear(tv_state);
            tv_state.setImageResource(R.mipmap.temp_lt_img);
        }
    }
}
