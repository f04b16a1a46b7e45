// Stand-in for the time wheel library com.bigkoo.pickerview (not served): show() inflates the custom
// layout into the decor view, beside any other picker's, and adds android.widget.NumberPicker
// wheels for year, month and day, as the type says, bounded by the range. Each wheel change is
// reported to OnTimeSelectChangeListener; returnData() reports the date to OnTimeSelectListener;
// dismiss() takes the layout out again.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final ViewGroup decorView;
    private final int layoutRes;
    private final CustomListener customListener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar startDate;
    private final Calendar endDate;
    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private Calendar current;
    private boolean keyBackCancelable = true;
    private View contentView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /** Made by TimePickerBuilder.build(). Missing dates default to now, 1900-01-01 and 2100-12-31. */
    public TimePickerView(Context context, ViewGroup decorView, int layoutRes, CustomListener customListener,
                          boolean[] type, String[] labels, Calendar date, Calendar startDate, Calendar endDate,
                          OnTimeSelectListener timeSelectListener, OnTimeSelectChangeListener timeSelectChangeListener) {
        this.context = context;
        this.decorView = decorView;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        this.type = type;
        this.labels = labels;
        this.startDate = startDate != null ? (Calendar) startDate.clone() : day(1900, 0, 1);
        this.endDate = endDate != null ? (Calendar) endDate.clone() : day(2100, 11, 31);
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        current = clamp(date != null ? (Calendar) date.clone() : Calendar.getInstance());
    }

    /** Reports the date the wheels show; v is the picker's layout, null before show(). */
    public void returnData() {
        if (timeSelectListener != null) {
            // This stub passes its own layout as v, whereas the library passes the view given to
            // show(View), which it keeps as the clicked view.
            timeSelectListener.onTimeSelect(current.getTime(), contentView);
        }
    }

    public void setKeyBackCancelable(boolean keyBackCancelable) {
        this.keyBackCancelable = keyBackCancelable;
    }

    public void show() {
        ViewGroup root = layoutRes != 0
                ? (ViewGroup) LayoutInflater.from(context).inflate(layoutRes, decorView, false)
                : new LinearLayout(context);
        if (customListener != null) {
            customListener.customLayout(root);
        }
        // Only type[0] to type[2] get wheels here; the library also draws hour, minute and second
        // wheels when type[3] to type[5] are set, and this stub ignores those flags.
        yearWheel = type[0] ? addWheel(root, labels[0]) : null;
        monthWheel = type[1] ? addWheel(root, labels[1]) : null;
        dayWheel = type[2] ? addWheel(root, labels[2]) : null;
        updateWheels();
        if (keyBackCancelable) {
            root.setFocusableInTouchMode(true);
            root.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
            });
        }
        decorView.addView(root);
        if (keyBackCancelable) {
            root.requestFocus();
        }
        contentView = root;
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(contentView);
        }
    }

    public boolean isShowing() {
        return contentView != null && contentView.getParent() != null;
    }

    private NumberPicker addWheel(ViewGroup root, final String label) {
        NumberPicker wheel = new NumberPicker(context);
        if (label != null && !label.isEmpty()) {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onWheelChanged();
            }
        });
        root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void onWheelChanged() {
        Calendar c = (Calendar) current.clone();
        int year = yearWheel != null ? yearWheel.getValue() : c.get(Calendar.YEAR);
        int month = monthWheel != null ? monthWheel.getValue() - 1 : c.get(Calendar.MONTH);
        int dayOfMonth = dayWheel != null ? dayWheel.getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current = clamp(c);
        updateWheels();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    /** Bounds each wheel by the range, given the year and month shown, and shows the current date. */
    private void updateWheels() {
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        boolean firstYear = year == startDate.get(Calendar.YEAR);
        boolean lastYear = year == endDate.get(Calendar.YEAR);
        if (yearWheel != null) {
            setRange(yearWheel, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), year);
        }
        if (monthWheel != null) {
            setRange(monthWheel, firstYear ? startDate.get(Calendar.MONTH) + 1 : 1,
                    lastYear ? endDate.get(Calendar.MONTH) + 1 : 12, month + 1);
        }
        if (dayWheel != null) {
            boolean firstMonth = firstYear && month == startDate.get(Calendar.MONTH);
            boolean lastMonth = lastYear && month == endDate.get(Calendar.MONTH);
            setRange(dayWheel, firstMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1,
                    lastMonth ? endDate.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH),
                    current.get(Calendar.DAY_OF_MONTH));
        }
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        // The order keeps min <= max at every step.
        wheel.setMinValue(Math.min(min, wheel.getMinValue()));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    private Calendar clamp(Calendar c) {
        if (c.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (c.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return c;
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, dayOfMonth);
        return c;
    }
}
