/*
 * Callback that BaseRecycleMenuActivity calls from onLoadMoreRequested, after it sets LOADMORE
 * mode, to fetch the next page.
 */
package com.management.module.ui;

public interface OnLoadMoreListener {

    void onLoadMore();
}
