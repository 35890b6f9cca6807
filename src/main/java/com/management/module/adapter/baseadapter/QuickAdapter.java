/*
 * Generic list adapter built from an item layout and a data list. convert binds nothing here, so
 * rows show the layout as inflated unless a subclass overrides it.
 */
package com.management.module.adapter.baseadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 项目的列表适配器基类，子类重写 convert 绑定每一行
 */
public class QuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public QuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }
}
