/*
 * Binds each BbsEntity to an item_bbs row: author, title, text, browse and like counts, time, the
 * author's round avatar, the first attached picture, and a like icon picked by whether the post's
 * forumId is among the likes stored in shared preferences. Taps on ll_dz go to the adapter's
 * child-click listener. The stored likes are read and parsed again on each bind, so a newly saved
 * like shows once the row is bound again.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.BbsEntity;
import com.management.easysleep.entity.UserLikeEntity;
import com.management.easysleep.utils.DateUtils;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.module.adapter.baseadapter.QuickAdapter;
import com.management.module.utils.JsonBinder;
import com.management.module.utils.SPUtils;

import java.util.Date;
import java.util.List;

public class BbsListAdapter extends QuickAdapter<BbsEntity> {

    public BbsListAdapter(List<BbsEntity> data) {
        super(R.layout.item_bbs, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BbsEntity bbsEntity) {
        super.convert(baseViewHolder, bbsEntity);
        // createTime is taken as seconds, and 1000L makes the milliseconds for Date a long, so 90
        // becomes 90000.
        long createTimeLong = bbsEntity.createTime * 1000L;
        baseViewHolder.setText(R.id.tv_user_name, bbsEntity.user != null ? bbsEntity.user.userName : "")
                .setText(R.id.tv_title, bbsEntity.title)
                .setText(R.id.tv_content, bbsEntity.content)
                .setText(R.id.tv_brow, "" + bbsEntity.browseCount)
                .setText(R.id.tv_dz, "" + bbsEntity.likeCount)
                .addOnClickListener(R.id.ll_dz)
                .setText(R.id.tv_time, DateUtils.format(new Date(createTimeLong)));

        ImageView img_user_head = baseViewHolder.getView(R.id.img_user_head);
        ImageView img_item_pic = baseViewHolder.getView(R.id.img_item_pic);
        ImageView img_dz = baseViewHolder.getView(R.id.img_dz);

        // Only the first attached image is shown; with none the picture view is emptied, so a
        // recycled row drops the picture of the post it showed before.
        if (bbsEntity.forumImgs != null && bbsEntity.forumImgs.size() > 0) {
            ImageViewLoad.getInstance().displayImage(img_item_pic, bbsEntity.forumImgs.get(0).path);
        } else {
            Glide.clear(img_item_pic);
            img_item_pic.setImageDrawable(null);
        }

        if (bbsEntity.user != null) {
            ImageViewLoad.getInstance().displayRoundImage(img_user_head, bbsEntity.user.headerPath);
        } else {
            Glide.clear(img_user_head);
            img_user_head.setImageResource(R.mipmap.temp_lt_img);
        }

        // getInstance is called with the context before the static read. The likes come back as a
        // JSON string, with an empty default when none is stored.
        SPUtils.getInstance(mContext);
        String userLikes = (String) SPUtils.get("userLikes", "");
        List<UserLikeEntity> userLikeEntityList = JsonBinder.paseJsonToList(userLikes, UserLikeEntity.class);
        if (userLikeEntityList != null) {
            // state counts the stored likes whose formId differs from this forumId, and it equals
            // the list size only when none match. With three likes of which one matches, state
            // ends at 2, not 3, so luntan_red is shown. An empty list gives 0 == 0 and
            // luntan_dianz.
            int state = 0;
            for (UserLikeEntity entity : userLikeEntityList) {
                if (!entity.formId.equals(bbsEntity.forumId)) {
                    state++;
                }
            }
            if (state == userLikeEntityList.size()) {
                img_dz.setImageResource(R.mipmap.luntan_dianz);
            } else {
                img_dz.setImageResource(R.mipmap.luntan_red);
            }
        } else {
            img_dz.setImageResource(R.mipmap.luntan_dianz);
        }

    }
}
