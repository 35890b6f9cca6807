/*
 * Lists sport or diet choices with a checkbox, using one row layout for both kinds.
 */
package com.management.easysleep.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.SportEntity;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class SportAdapter extends QuickAdapter<SportEntity> {

    public SportAdapter(List<SportEntity> data) {
        super(R.layout.item_sport, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportEntity item) {
        super.convert(helper, item);

        // The label is sportsType, or dietType when sportsType is null or empty. The checkbox is
        // reset from isCheck on each bind, so a click handler must update isCheck or the row
        // reverts when it is rebound.
        helper.setText(R.id.tv_sport_name, TextUtils.isEmpty(item.sportsType) ? item.dietType : item.sportsType)
                .addOnClickListener(R.id.ck_yes);

        ((CheckBox) helper.getView(R.id.ck_yes)).setChecked(item.isCheck);
    }
}
