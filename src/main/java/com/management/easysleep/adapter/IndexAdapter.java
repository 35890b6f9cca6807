/*
 * Binds SuggestEntity.ObjectBean items to item_home_list rows, putting one text field of each item
 * into tv_title according to its propodeType.
 */
package com.management.easysleep.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.SuggestEntity;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class IndexAdapter extends QuickAdapter<SuggestEntity.ObjectBean> {

    public IndexAdapter(List<SuggestEntity.ObjectBean> data) {
        super(R.layout.item_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SuggestEntity.ObjectBean indexEntity) {
        super.convert(baseViewHolder, indexEntity);
        String propodeType = indexEntity.propodeType;
        // Types "1" and "3" show info, "2" shows task and "4" shows title. Any other value sets
        // nothing, so the row keeps its last text, and a null propodeType throws here.
        if (propodeType.equals("1")) {
            baseViewHolder.setText(R.id.tv_title, indexEntity.info);
        } else if (propodeType.equals("2")) {
            baseViewHolder.setText(R.id.tv_title, indexEntity.task);
        } else if (propodeType.equals("3")) {
            baseViewHolder.setText(R.id.tv_title, indexEntity.info);
        } else if (propodeType.equals("4")) {
            baseViewHolder.setText(R.id.tv_title, indexEntity.title);
        }
    }
}
