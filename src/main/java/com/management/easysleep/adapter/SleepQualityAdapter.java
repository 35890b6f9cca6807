/*
 * Shows each sleep record with its formatted creation time and its remark, or the fixed text 未填写备注
 * when the remark is null or empty. It also shows a state icon chosen from the record's total
 * score.
 */
package com.management.easysleep.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

/**
 * 睡眠的适配器
 */
public class SleepQualityAdapter extends QuickAdapter<TaskScoreEntity> {

    public SleepQualityAdapter(List<TaskScoreEntity> data) {
        super(R.layout.item_sleep_quality_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TaskScoreEntity item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_time, ChooseTimeUtil.getRecordTime(item.createDate))
                .setText(R.id.tv_remark,TextUtils.isEmpty(item.sleepDesc)?"未填写备注":item.sleepDesc);

        // getBigDecimal reduces totalScore to the int that selects the icon below.
        int score = TimeUtils.getBigDecimal(item.totalScore);

        ImageView imageView=helper.getView(R.id.img_state);
        // The bounds are strict, so 86 and above gives list_you, 76 to 85 gives list_liang, 61 to
        // 75 gives list_zhong, and 60 or below, negatives included, gives list_cha; a score of
        // exactly 85 therefore shows list_liang.
        if (score>85){
            imageView.setImageResource(R.mipmap.list_you);
        }else if (score>75){
            imageView.setImageResource(R.mipmap.list_liang);
        }else if (score> 60){
            imageView.setImageResource(R.mipmap.list_zhong);
        }else {
            imageView.setImageResource(R.mipmap.list_cha);
        }

    }
}
