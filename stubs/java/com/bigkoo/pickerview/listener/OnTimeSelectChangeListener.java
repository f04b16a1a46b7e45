// Stand-in for the time wheel library com.bigkoo.pickerview (not served): receives the date after
// each wheel change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
