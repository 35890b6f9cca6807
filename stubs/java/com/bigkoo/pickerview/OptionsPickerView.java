package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.2's OptionsPickerView (one column): a picker dialog with a
 * NumberPicker over the items' toString(); confirm hands the picked index to the
 * OnOptionsSelectListener as options1 (options2 and options3 are 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker picker;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title);
        this.optionsSelectListener = builder.optionsSelectListener;
        picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        contentContainer.addView(picker);
    }

    /**
     * Takes only one list, unlike the library, whose setPicker overloads also take linked lists
     * for a second and third column.
     */
    public void setPicker(List<T> optionsItems) {
        String[] values = new String[optionsItems.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(optionsItems.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(values.length - 1, 0));
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
        picker.setValue(0);
    }

    @Override
    protected void returnData(View clickView) {
        optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String title = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            this.title = textContentTitle;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
