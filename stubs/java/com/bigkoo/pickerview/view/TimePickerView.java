// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (Android-PickerView
// 4.1.9, not served by Maven Central). One NumberPicker per shown field of setType (year, month,
// day, hour, minute, second); it opens on setDate (or now), keeps within setRangDate, calls the
// change listener as the wheels turn and the OnTimeSelectListener with the Date on confirm. Fields
// not shown keep their value from the date it opens on.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheelOf = new NumberPicker[FIELDS.length];
    private final Calendar calendar;

    public TimePickerView(PickerOptions options) {
        super(options);
        calendar = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                wheelOf[i] = addWheel();
                wheelOf[i].setOnValueChangedListener(this::onWheel);
            }
        }
        showCalendar();
    }

    private void onWheel(NumberPicker picker, int oldVal, int newVal) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheelOf[i] != null && i != 2) {
                calendar.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? wheelOf[i].getValue() - 1 : wheelOf[i].getValue());
            }
        }
        int day = wheelOf[2] != null ? wheelOf[2].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clamp();
        showCalendar();
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    private void clamp() {
        if (mPickerOptions.startDate != null && calendar.before(mPickerOptions.startDate)) {
            calendar.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && calendar.after(mPickerOptions.endDate)) {
            calendar.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    private void showCalendar() {
        int startYear = mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        int endYear = mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel follows setRangDate here; month, day and time wheels always show
        // their full ranges, and clamp() pulls an out-of-range choice back. The library instead
        // narrows the month and day wheels at the range's first and last year.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheelOf[i] != null) {
                wheelOf[i].setMinValue(ranges[i][0]);
                wheelOf[i].setMaxValue(ranges[i][1]);
                int value = calendar.get(FIELDS[i]);
                wheelOf[i].setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
            }
        }
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(new Date(calendar.getTimeInMillis()), submit);
        }
    }
}
