/*
 * Callback for a click on a child view inside a list item, forwarded by BaseRecycleMenuActivity
 * with the view and its position.
 */
package com.management.module.ui;

import android.view.View;

public interface OnRcvItemChildClickListener {

    void onItemChildClick(View itemView, int pos);
}
