/*
 * Callback for a click on a whole list item, forwarded by BaseRecycleMenuActivity with the view
 * and its position.
 */
package com.management.module.ui;

import android.view.View;

public interface OnRcvItemClickListener {
    public void onItemClick(View itemView, int pos);
}
