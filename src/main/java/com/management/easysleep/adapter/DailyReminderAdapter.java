/*
 * Binds TaskEntity items to item_notify_everyday rows: the name, the time and a description whose
 * first bracketed part is underlined and made clickable. Tasks with customize 1 show a clickable
 * time, and other tasks hide it. With type 0, each row's background and text colours are chosen by
 * comparing today's date plus the task time with the current minute.
 */
package com.management.easysleep.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.TaskEntity;
import com.management.easysleep.utils.ChooseTimeUtil;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.Date;
import java.util.List;

public class DailyReminderAdapter extends QuickAdapter<TaskEntity> {

    /**
     * Set once in the constructor. Only 0 turns on the time-based styling; any other value leaves
     * backgrounds and colours untouched.
     */
    private int type = 0;

    public DailyReminderAdapter(List<TaskEntity> data, int type) {
        super(R.layout.item_notify_everyday, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskEntity sleepTaskEntity) {
        super.convert(baseViewHolder, sleepTaskEntity);
        baseViewHolder.setText(R.id.tv_state, sleepTaskEntity.taskName)
                .setText(R.id.tv_time_up, sleepTaskEntity.taskTime);
        TextView tv_detail = baseViewHolder.getView(R.id.tv_detail);
        // Only the first '[' and the first ']' are used. For "Do [breathing] now" the span runs
        // from 4 to 13, underlining "breathing" but not the brackets. A ']' before the '[' gives
        // an end before the start, which setSpan rejects.
        if ((sleepTaskEntity.task.indexOf("[") != -1) && (sleepTaskEntity.task.indexOf("]") != -1)) {
            SpannableString spanEntity = new SpannableString(sleepTaskEntity.task);
            //下划线
            UnderlineSpan aSpan = new UnderlineSpan();
            spanEntity.setSpan(aSpan, sleepTaskEntity.task.indexOf("[") + 1, sleepTaskEntity.task.indexOf("]"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_detail.setText(spanEntity);
            baseViewHolder.addOnClickListener(R.id.tv_detail);
        } else {
            baseViewHolder.setText(R.id.tv_detail, sleepTaskEntity.task);
        }

        if (sleepTaskEntity.customize == 1) {
            baseViewHolder.addOnClickListener(R.id.tv_time_up);
            baseViewHolder.setVisible(R.id.tv_time_up, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_time_up, false);
        }

        // The task time is appended to today's date, so both strings carry a date and a time of
        // day, and the task is compared with now on today's date.
        String time = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY)
                + " " + sleepTaskEntity.taskTime;
        String nowTime = ChooseTimeUtil.getTime(new Date(), TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
        boolean isOldTime = ChooseTimeUtil.comparaTime(nowTime, time);
        TextView tv_state = baseViewHolder.getView(R.id.tv_state);
        TextView tv_time_up = baseViewHolder.getView(R.id.tv_time_up);
        if (type == 0) {
            // The block below always restyles the first row as upcoming.
            int position = baseViewHolder.getLayoutPosition();
            RelativeLayout bg_view = baseViewHolder.getView(R.id.rl_bg);
            // Each branch sets the background and both text colours, so a recycled row keeps
            // nothing from its last bind.
            if (isOldTime) {
                bg_view.setBackgroundResource(R.drawable.item_bg_time);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.des_gray));
                tv_time_up.setTextColor(mContext.getResources().getColor(R.color.des_gray));
            } else {
                bg_view.setBackgroundResource(R.drawable.item_bg_style);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_333));
                tv_time_up.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
            if (position == 0) {
                bg_view.setBackgroundResource(R.drawable.item_bg_style);
                tv_state.setTextColor(mContext.getResources().getColor(R.color.color_333));
                tv_time_up.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }
        }
    }
}
