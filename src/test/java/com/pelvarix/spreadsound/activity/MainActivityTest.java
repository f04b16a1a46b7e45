package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.answerPermissions;
import static com.pelvarix.spreadsound.HostSupport.drawFrames;
import static com.pelvarix.spreadsound.HostSupport.permissionRequest;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.callenor.util.PermissionsUtils;
import com.callenor.util.SharedPreUtils;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.constant.PSConstant;
import com.pelvarix.spreadsound.http.TestHttpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * MainActivity's start and its drawer, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final PSApplication app = PSApplication.getInstance();

    @Before
    public void setUp() {
        HostSupport.startStandIns();
    }

    private String pref(String key) {
        return SharedPreUtils.getInstanse().getKeyValue(app, key);
    }

    @Test
    public void startRegistersShowsServerContentAndOpensRelative() {
        MainActivity activity = startApp();
        assertEquals("我的", activity.tv_title_bar_left.getText().toString());
        assertEquals("匿音", activity.tv_title_bar_center.getText().toString());
        assertEquals("寻音", activity.tv_title_bar_right.getText().toString());
        for (String key : new String[]{"token", "refreshToken", "installId", "deviceId"}) {
            assertNotNull(key, pref(key));
        }
        waitUntil("the home banners", () -> activity.banner.getRealCount() == 3);
        waitUntil("the recommended names", () -> activity.kinShipModels != null);
        assertEquals("配偶", activity.btn_spouse.getText().toString());
        assertEquals("母亲", activity.btn_mother.getText().toString());
        assertEquals("儿子", activity.btn_son.getText().toString());
        assertEquals("女儿", activity.btn_daughter.getText().toString());

        activity.btn_mother.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToSayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("母亲", intent.getStringExtra("name"));
        assertEquals(2, intent.getIntExtra("oid", 0));
        ToSayActivity toSay = Robolectric.buildActivity(ToSayActivity.class, intent).setup().get();
        assertEquals("对母亲说", toSay.tv_bar_title.getText().toString());
    }

    @Test
    public void startupAsksTheSystemFirstAndSendsToSettingsOnceDeniedForGood() {
        MainActivity activity = startApp();
        assertNull("no warning on a first run", ShadowAlertDialog.getLatestAlertDialog());
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提醒", shadowOf(tips).getTitle().toString());
        // asked again from the tip: no rationale is due now, so the answer was for good
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("警告", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(permissionRequest(activity));
        boolean[] success = {false};
        PermissionsUtils.getInstance().requestPermission(activity, PSConstant.PERMISSIONS, 17, () -> success[0] = true);
        assertFalse("nothing was granted", success[0]);
    }

    @Test
    public void relativeTappedBeforeTheRecommendationArrivesDoesNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.btn_spouse.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cachedRecommendationFillsButtonsBeforeTheServerAnswers() {
        SharedPreUtils.getInstanse().putKeyValue(app, "typerelativeRecommand",
                "{\"success\":true,\"code\":200,\"data\":[{\"oid\":7,\"name\":\"外公\"},"
                        + "{\"oid\":8,\"name\":\"外婆\"},{\"oid\":9,\"name\":\"舅舅\"},{\"oid\":10,\"name\":\"姑姑\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("外公", activity.btn_spouse.getText().toString());
        assertEquals("姑姑", activity.btn_daughter.getText().toString());
    }

    @Test
    public void bannerAnswerWith500RegistersAgain() {
        SharedPreUtils.getInstanse().putKeyValue(app, "token", "unknown-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Before the 800 ms registration of the startup: only the 500 of the banner call registers.
        for (int i = 0; i < 40 && "unknown-token".equals(pref("token")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            HostSupport.settle(0);
            sleep();
        }
        assertNotEquals("unknown-token", pref("token"));
        assertNotNull(pref("refreshToken"));
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = startApp();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        Object[][] entries = {
                {R.id.tv_head_name, TestHttpActivity.class},
                {R.id.item_save_sound, MyKinShipActivity.class},
                {R.id.item_find_sound, FindSoundActivity.class},
                {R.id.item_activity, WebActivity.class},
                {R.id.item_phone_number, QuestionAndAnswerActivity.class},
                {R.id.item_setting, SettingActivity.class},
                {R.id.img_rq_find, QRCodeActivity.class},
                {R.id.item_account, null},
        };
        for (Object[] entry : entries) {
            activity.tv_title_bar_left.performClick();
            drawFrames(activity, 600);
            assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));
            activity.findViewById((Integer) entry[0]).performClick();
            drawFrames(activity, 600);
            assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));
            if (entry[1] == null) {
                assertEquals(null, shadowOf(activity).getNextStartedActivity());
            } else {
                startNext(activity, (Class<? extends android.app.Activity>) entry[1]);
            }
        }
        activity.tv_title_bar_right.performClick();
        startNext(activity, FindSoundActivity.class);
        settle(600);
        activity.findViewById(R.id.tv_more_relatives).performClick();
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("0", intent.getStringExtra("type"));
        KinShipActivity kinShip = startNext(activity, KinShipActivity.class);
        assertEquals("试说心语", ((TextView) kinShip.findViewById(R.id.tv_bar_title)).getText().toString());
    }
}
