/*
 * Wraps the bigkoo OptionsPickerView single-column picker and an AlertDialog multi-choice list,
 * and reports choices back through the two callback interfaces declared at the end. The
 * single-choice overloads build the picker, let the back key cancel it and show it at once; the
 * array overloads first convert the array with arrayToList. Only the first-level index reaches the
 * listener. The multi-choice dialog keeps its own checked flags and, on confirm, hands
 * comma-joined values and labels to its listener.
 */
package com.management.easysleep.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class OptionsPickerUtils {
    /**
     * Returns without showing anything when the array is null. The listener gets the index of the
     * chosen entry in str.
     */
    public static void optionPicker(String[] str, Context context, final OncheckPositionListener listener){
        if (str == null){
            return;
        }
        ArrayList<String> args = arrayToList(str);

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                listener.checkPosition(options1);
            }
        }).build();
        pvOptions.setPicker(args);
        pvOptions.setKeyBackCancelable(true);
        pvOptions.show();
    }
    public static void optionPicker(OncheckPositionListener listener){

    }

    public static void optionPicker(ArrayList<String> args, Context context, final OncheckPositionListener listene){
        if (args == null){
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            listene.checkPosition(options1);
            }
        }).build();
        pvOptions.setPicker(args);
        pvOptions.setKeyBackCancelable(true);
        pvOptions.show();
    }
    /**
     * Same as the untitled array overload, with title shown in the picker's title bar.
     */
    public static void optionPicker(String[] str, Context context, String title, final OncheckPositionListener listener){
        if (str == null){
            return;
        }
        ArrayList<String> args = arrayToList(str);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                listener.checkPosition(options1);
            }
        }).setTitleText(title).build();
        pvOptions.setPicker(args);
        pvOptions.setKeyBackCancelable(true);
        pvOptions.show();
    }
    /**
     * str holds the visible labels and values holds the matching codes by index, so values needs
     * at least as many entries as str. Every item starts unchecked.
     */
    public static void optionMultiChoice(final String[] str, final String[] values, Context context, final OnMultiChoiceListener listener){
        AlertDialog.Builder multiChoiceDialog =
                new AlertDialog.Builder(context);
        multiChoiceDialog.setTitle("请选择消息类型");
        final boolean[] checkedItems = new boolean[str.length];
        multiChoiceDialog.setMultiChoiceItems(str, checkedItems,
                new DialogInterface.OnMultiChoiceClickListener(){

                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                        // Records each toggle in checkedItems, because the confirm handler builds
                        // its result from this array.
                        checkedItems[which] = isChecked;
                    }
                });
        multiChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String checkedMsg = "";
                        String checkedNames = "";
                        // Collects in list order. With labels A,B,C, values 1,2,3 and A and C
                        // checked, the listener receives "1,3" and "A,C" once the trailing comma
                        // is cut off.
                        for (int i=0; i<str.length; i++) {
                            if (checkedItems[i]) {
                                checkedMsg += values[i]+",";
                                checkedNames +=str[i]+",";
                            }
                        }

                        // With nothing checked the listener is not called at all, but the dialog
                        // still closes.
                        if (!"".equals(checkedMsg)) {
                            listener.onChoice(checkedMsg.substring(0,checkedMsg.length()-1),checkedNames.substring(0,checkedNames.length()-1));
                        }
                        dialog.dismiss();
                    }
                });
        multiChoiceDialog.show();
    }

    /**
     * Copies the array into a new mutable list in the same order. Callers check for null first,
     * since iterating a null array throws a NullPointerException.
     */
    public static ArrayList<String> arrayToList(String[] str){
        ArrayList<String> args = new ArrayList<>();
        for (String name:str){
            args.add(name);
        }
        return args;
    }
    /**
     * Receives the zero-based index of the selected entry.
     */
    public interface OncheckPositionListener{
        void checkPosition(int position);
    }
    public interface OnMultiChoiceListener{
        void onChoice(String checkedMsg, String checkedNames);
    }
}
