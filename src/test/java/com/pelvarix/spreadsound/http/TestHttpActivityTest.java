/*
 * Presses TestHttpActivity's two buttons and watches the token and refreshToken values read
 * through SharedPreUtils. A refresh before any register leaves token null, registering stores both
 * values, and a later refresh replaces token with a different one.
 */
package com.pelvarix.spreadsound.http;

import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.callenor.util.SharedPreUtils;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The token screen registers and refreshes against the server, storing both tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class TestHttpActivityTest {
    @Test
    public void registerThenRefreshStoresTheServersTokens() {
        HostSupport.startStandIns();
        TestHttpActivity activity = Robolectric.buildActivity(TestHttpActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.tv_test_text);

        // refreshing before any register: the server refuses, with no data, and nothing changes
        activity.findViewById(R.id.btn_refresh_tolen).performClick();
        settle(1000);
        assertNull(pref(activity, "token"));

        activity.findViewById(R.id.btn_register_tolen).performClick();
        assertEquals("注册后去token", text.getText().toString());
        waitUntil("the registered token", () -> pref(activity, "token") != null);
        // The registered token is kept so that the refresh can be judged by a change of value, not
        // merely by presence.
        String token = pref(activity, "token");
        assertNotNull(pref(activity, "refreshToken"));

        activity.findViewById(R.id.btn_refresh_tolen).performClick();
        assertEquals("刷新token", text.getText().toString());
        waitUntil("the refreshed token", () -> !token.equals(pref(activity, "token")));
        assertNotEquals(token, pref(activity, "token"));
        assertNotNull(pref(activity, "refreshToken"));
    }

    private static String pref(TestHttpActivity activity, String key) {
        // Reads the value SharedPreUtils keeps for key; before registering, the test expects null
        // for token.
        return SharedPreUtils.getInstanse().getKeyValue(activity, key);
    }
}
