/*
 * Fills item_order rows of a ranking list with each entry's rank, formatted score, user name and
 * head image.
 */
package com.management.easysleep.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.RankEntity;
import com.management.easysleep.utils.ImageViewLoad;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class RankAdapter extends QuickAdapter<RankEntity.RanksBean> {

    public RankAdapter(List<RankEntity.RanksBean> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankEntity.RanksBean item) {
        super.convert(helper, item);

        // rank is turned into a String first, because an int passed to setText would be read as a
        // string resource id rather than shown as a number.
        helper.setText(R.id.tv_order,item.rank+"")
                .setText(R.id.tv_score, TimeUtils.doubleToString(item.score)+"")
        .setText(R.id.tv_username,item.userInfo.userName);

        // userInfo must be non-null here; headerPath is loaded through the shared ImageViewLoad
        // instance.
        ImageView imageView = helper.getView(R.id.img_user_head);
        ImageViewLoad.getInstance().displayImage(imageView,item.userInfo.headerPath);
    }
}
