/*
 * Callback that BaseRecycleMenuActivity calls from onRefresh, after it sets RERRESH mode, to
 * reload the first page.
 */
package com.management.module.ui;

public interface OnRcvRefreshListener {
    public void onRcvRefresh();
}
