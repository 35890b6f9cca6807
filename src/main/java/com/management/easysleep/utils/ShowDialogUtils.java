/*
 * Shows a dialog of up to four tappable text rows from a custom layout, sized to 80% of the screen
 * width. The single static method stores the given context in a static field and shows the dialog.
 * It then widens the window and swaps in the layout before filling the rows.
 */
package com.management.easysleep.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.management.easysleep.R;
import com.management.module.utils.network.utils.ScreenUtils;

public class ShowDialogUtils {
    static Context context;

    public static AlertDialog showDialog(Context context1, String[] items, View.OnClickListener onClickListener) {
        context = context1;
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(true);//点击dialog以外的地方可取消
        // The dialog is shown before its window is changed, because AlertDialog installs its own
        // content when it is first shown and would replace a layout set earlier.
        alertDialog.show();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // On a 1080 px wide screen the dialog becomes 864 px wide.
        layoutParams.width = (int) (0.8 * ScreenUtils.getScreenWidth(context));
        alertDialog.getWindow().setAttributes(layoutParams);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.anctivity_show_dialog);
        // The first row is visible from the start. Rows two to four and their divider lines are
        // made visible only when that many items exist, and items past the fourth are ignored.
        // Every row shares one click listener, which can tell rows apart by view id. The caller
        // dismisses the returned dialog.
        if (items.length > 0) {
            TextView tvItem1 = (TextView) window.findViewById(R.id.tv_item_1);
            tvItem1.setText(items[0]);
            tvItem1.setOnClickListener(onClickListener);
        }
        if (items.length > 1) {
            TextView tvItem2 = (TextView) window.findViewById(R.id.tv_item_2);
            tvItem2.setVisibility(View.VISIBLE);
            tvItem2.setText(items[1]);
            window.findViewById(R.id.line_horizontal_0).setVisibility(View.VISIBLE);
            tvItem2.setOnClickListener(onClickListener);
        }
        if (items.length > 2) {
            TextView tvItem3 = (TextView) window.findViewById(R.id.tv_item_3);
            window.findViewById(R.id.horizontal_line).setVisibility(View.VISIBLE);
            tvItem3.setVisibility(View.VISIBLE);
            tvItem3.setText(items[2]);
            tvItem3.setOnClickListener(onClickListener);
        }
        if (items.length > 3) {
            TextView tvItem4 = (TextView) window.findViewById(R.id.tv_item_4);
            window.findViewById(R.id.horizontal_line_4).setVisibility(View.VISIBLE);
            tvItem4.setVisibility(View.VISIBLE);
            tvItem4.setText(items[3]);
            tvItem4.setOnClickListener(onClickListener);
        }
        return alertDialog;
    }
}
