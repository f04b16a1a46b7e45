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
     * Measured on SystemClock.elapsedRealtime().
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
