/*
 * Lists task scores as a whole-number score with a 分 suffix next to a date.
 */
package com.management.easysleep.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.TaskScoreEntity;
import com.management.easysleep.utils.TimeUtils;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

public class TaskScoreAdapter extends QuickAdapter<TaskScoreEntity> {

    public TaskScoreAdapter(List<TaskScoreEntity> data) {
        super(R.layout.item_task_score_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskScoreEntity item) {
        super.convert(helper, item);

        // The date column uses createDate and falls back to date when createDate is null or empty;
        // both are turned into text by string concatenation.
        helper.setText(R.id.tv_score,TimeUtils.getBigDecimal(item.totalScore)+"分")
        .setText(R.id.tv_data,TextUtils.isEmpty(item.createDate)?item.date+"":item.createDate+"");
    }
}
