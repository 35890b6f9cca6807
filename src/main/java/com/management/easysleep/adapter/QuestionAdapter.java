package com.management.easysleep.adapter;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.management.easysleep.R;
import com.management.easysleep.entity.NotificationInfoEntity;
import com.management.module.adapter.baseadapter.QuickAdapter;

import java.util.List;

/**
 * 问卷单选题的选项：选项文字和是否选中（isCheck）
 */
public class QuestionAdapter extends QuickAdapter<NotificationInfoEntity> {

    public QuestionAdapter(List<NotificationInfoEntity> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationInfoEntity item) {
        super.convert(helper, item);

        helper.setText(R.id.tv_question_option, item.getName());
        ((RadioButton) helper.getView(R.id.rb_question_option)).setChecked(item.isCheck);
    }
}
