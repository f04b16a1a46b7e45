package com.callenor.util;

import android.os.SystemClock;

/**
 * Guards buttons against double taps. The name is kept from the callers: a true result lets the
 * click through, false means it came too soon after the last click that was let through.
 */
public class BtnUtils {

    // Clicks closer than this to the last accepted click are dropped.
    private static final long MIN_CLICK_DELAY_TIME = 500;
    // -1 until the first click, so the very first click always goes through.
    private static long lastClickTime = -1;

    /**
     * Measured on SystemClock.elapsedRealtime(). A clock that reads the same instant as the last
     * accepted click (no time has passed) or an earlier one (the clock was reset) does not count
     * as a second tap.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long gap = now - lastClickTime;
        if (lastClickTime < 0 || gap <= 0 || gap >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
