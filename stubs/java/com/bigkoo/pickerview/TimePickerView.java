package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.2's TimePickerView: a picker dialog with one NumberPicker
 * column per field of the type (year, month, day, hour, minute, second), labelled, starting at
 * the given date (at the range's start when the date is outside the range) and limited to the
 * years of the range. Confirm hands the picked date to the OnTimeSelectListener, its day kept
 * within the range's days; as in the library, the range does not limit hours, minutes and
 * seconds. Fields the type does not show keep the start date's values.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH, YEAR_MONTH_DAY_HOUR_MIN
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar date;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context, "");
        this.timeSelectListener = builder.timeSelectListener;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        Calendar start = builder.date != null ? builder.date : Calendar.getInstance();
        if (startDate != null && start.before(startDate) || endDate != null && start.after(endDate)) {
            start = startDate != null ? startDate : endDate;
        }
        this.date = (Calendar) start.clone();

        boolean[] shown = shownFields(builder.type);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown[i]) {
                continue;
            }
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            NumberPicker picker = new NumberPicker(context);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            picker.setMinValue(minValue(FIELDS[i]));
            picker.setMaxValue(maxValue(FIELDS[i]));
            picker.setValue(FIELDS[i] == Calendar.MONTH ? date.get(Calendar.MONTH) + 1 : date.get(FIELDS[i]));
            pickers[i] = picker;
            contentContainer.addView(picker);
        }
        NumberPicker.OnValueChangeListener dayLimit = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                pickers[2].setMaxValue(picked().getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        if (pickers[2] != null) {
            pickers[2].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (pickers[0] != null) {
                pickers[0].setOnValueChangedListener(dayLimit);
            }
            if (pickers[1] != null) {
                pickers[1].setOnValueChangedListener(dayLimit);
            }
        }
    }

    private static boolean[] shownFields(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false, false};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true, false};
            case MONTH_DAY_HOUR_MIN:
                return new boolean[]{false, true, true, true, true, false};
            case YEAR_MONTH:
                return new boolean[]{true, true, false, false, false, false};
            case YEAR_MONTH_DAY_HOUR_MIN:
                return new boolean[]{true, true, true, true, true, false};
            default:
                return new boolean[]{true, true, true, true, true, true};
        }
    }

    private int minValue(int field) {
        switch (field) {
            case Calendar.YEAR:
                return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
            case Calendar.MONTH:
            case Calendar.DAY_OF_MONTH:
                return 1;
            default:
                return 0;
        }
    }

    private int maxValue(int field) {
        switch (field) {
            case Calendar.YEAR:
                return endDate != null ? endDate.get(Calendar.YEAR) : 2100;
            case Calendar.MONTH:
                return 12;
            case Calendar.DAY_OF_MONTH:
                return 31;
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** Moves a day outside the range's days to the nearest end day, keeping the time of day. */
    private void clampToRange(Calendar calendar) {
        if (startDate != null && day(calendar) < day(startDate)) {
            calendar.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        }
        if (endDate != null && day(calendar) > day(endDate)) {
            calendar.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static int day(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The start date with the shown columns' values put in; the day is cut to the month's length.
     */
    private Calendar picked() {
        Calendar calendar = (Calendar) date.clone();
        int day = pickers[2] != null ? pickers[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[0] != null) {
            calendar.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            calendar.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                calendar.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return calendar;
    }

    @Override
    protected void returnData(View clickView) {
        Calendar calendar = picked();
        clampToRange(calendar);
        timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Type type = Type.ALL;
        private String[] labels = new String[6];
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String labelYear, String labelMonth, String labelDay, String labelHours, String labelMins, String labelSeconds) {
            this.labels = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
            return this;
        }

        /**
         * Labels are always shown on every item here.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            // The argument is ignored: in the library, isCenterLabel(true) shows each label only
            // on the selected item of its wheel, and false puts the label on every item.
            return this;
        }

        /**
         * The columns keep NumberPicker's own text size here.
         */
        public Builder setContentSize(int contentSize) {
            // The argument is ignored: the library applies contentSize as the text size of its
            // wheels.
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
