// Stand-in for the time wheel library com.bigkoo.pickerview (not served): receives the date that
// TimePickerView.returnData() reports.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
