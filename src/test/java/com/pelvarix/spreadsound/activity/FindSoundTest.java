package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.answerPermissions;
import static com.pelvarix.spreadsound.HostSupport.dialog;
import static com.pelvarix.spreadsound.HostSupport.lastToast;
import static com.pelvarix.spreadsound.HostSupport.server;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.smsCode;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.constant.PSConstant;
import com.pelvarix.spreadsound.model.RecordItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/**
 * Finding messages: SMS verification from FindSoundActivity or KinShipActivity type 1, then the
 * server's records for the verified number in FindSoundListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSoundTest {
    private final String phone = "1391" + (1000000 + new Random().nextInt(8999999));

    @Before
    public void setUp() {
        HostSupport.startStandIns();
    }

    private FindSoundActivity openFindSound() {
        MainActivity main = startApp();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        main.tv_title_bar_right.performClick();
        return startNext(main, FindSoundActivity.class);
    }

    private static View field(DialogFragment sms, int id, String text) {
        View view = sms.requireView().findViewById(id);
        if (text != null) {
            ((EditText) view).setText(text);
        }
        return view;
    }

    /** Types number, has the code sent, types it in and confirms, as the person with that phone. */
    private static void verify(DialogFragment sms, String number) throws Exception {
        field(sms, R.id.ed_sms_phone, number);
        field(sms, R.id.btn_send_code, null).performClick();
        waitUntil("the SMS", () -> "验证码已发送".equals(lastToast()));
        field(sms, R.id.ed_sms_code, smsCode(number));
        field(sms, R.id.btn_sms_confirm, null).performClick();
        waitUntil("the server's check", () -> !sms.isAdded());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedNumberListsTheRecordsLeftForItAndPlaysOne() throws Exception {
        // Another sender leaves a record for this number.
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", "sender-" + phone);
        String token = server("POST", "token/register", device.toString(), null).getAsJsonObject().get("token").getAsString();
        JsonObject record = new JsonObject();
        record.addProperty("targetName", "儿子");
        record.addProperty("targetPhone", phone);
        record.addProperty("type", 10);
        record.addProperty("recordTime", 7000);
        record.addProperty("recordSize", 4096);
        record.addProperty("recordUrl", "record/20261216/" + phone);
        server("POST", "record/add", record.toString(), token);

        FindSoundActivity find = openFindSound();
        assertEquals("寻音", find.tv_bar_title.getText().toString());
        waitUntil("the seek banners", () -> find.banner.getRealCount() == 2);
        find.findViewById(R.id.btn_mother).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        verify(dialog(find, "dialogFragment"), phone);

        FindSoundListActivity list = startNext(find, FindSoundListActivity.class);
        RecyclerView rows = list.recyclerView;
        waitUntil("the records", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("儿子", text(row, R.id.tv_record_title));
        assertTrue(text(row, R.id.tv_record_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("00:07/4.00KB", text(row, R.id.tv_record_length));

        row.performClick();
        Intent play = shadowOf(list).peekNextStartedActivity();
        assertEquals("1", play.getStringExtra("type"));
        assertEquals(PSConstant.BASE_URL + "files/record/20261216/" + phone,
                ((RecordItemModel) play.getSerializableExtra("model")).getRecordUrl());
        VoiceActivity voice = startNext(list, VoiceActivity.class);
        assertEquals("给儿子录音", voice.tv_bar_title.getText().toString());
        assertEquals(View.GONE, voice.imgbtn_carma.getVisibility());
        assertEquals(View.GONE, voice.imgbtn_next.getVisibility());
    }

    @Test
    public void everyRelativeAsksForTheCodeWhichRefusesWrongInputAndMayFindNothing() throws Exception {
        FindSoundActivity find = openFindSound();
        DialogFragment last = null;
        for (int id : new int[]{R.id.btn_spouse, R.id.btn_mother, R.id.btn_son, R.id.btn_daughter}) {
            settle(600);
            find.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment sms = dialog(find, "dialogFragment");
            assertTrue(sms.isAdded());
            assertNotSame(last, sms);
            last = sms;
            sms.dismiss();
        }
        settle(600);
        find.findViewById(R.id.tv_more_relatives).performClick();
        KinShipActivity kinShip = startNext(find, KinShipActivity.class);
        assertEquals("闲听逸事", kinShip.tv_bar_title.getText().toString());
        int names = 0;
        for (int row = 0; row < kinShip.listViewAdapter.getCount(); row++) {
            View view = kinShip.listViewAdapter.getView(row, null, kinShip.listView);
            for (int id : new int[]{R.id.btn_grid_content_1, R.id.btn_grid_content_2, R.id.btn_grid_content_3,
                    R.id.btn_grid_content_4, R.id.btn_grid_content_5}) {
                if (view.findViewById(id).getVisibility() == View.VISIBLE) {
                    view.findViewById(id).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    DialogFragment sms = dialog(kinShip, "dialogFragment");
                    assertTrue(sms.isAdded());
                    assertNotSame(last, sms);
                    last = sms;
                    names++;
                }
            }
        }
        assertEquals(25, names);

        // The last dialog: empty and wrong numbers, a missing code and a wrong code are refused.
        for (String number : new String[]{"", "1234567"}) {
            field(last, R.id.ed_sms_phone, number);
            field(last, R.id.btn_send_code, null).performClick();
            assertEquals("请输入正确的手机号", lastToast());
            field(last, R.id.btn_sms_confirm, null).performClick();
            assertEquals("请输入正确的手机号", lastToast());
        }
        field(last, R.id.ed_sms_phone, phone);
        field(last, R.id.btn_sms_confirm, null).performClick();
        assertEquals("请输入验证码", lastToast());
        field(last, R.id.btn_send_code, null).performClick();
        waitUntil("the SMS", () -> "验证码已发送".equals(lastToast()));
        field(last, R.id.ed_sms_code, smsCode(phone).equals("000000") ? "111111" : "000000");
        field(last, R.id.btn_sms_confirm, null).performClick();
        waitUntil("the server's refusal", () -> "验证码错误".equals(lastToast()));
        assertNull(shadowOf(kinShip).peekNextStartedActivity());

        // The right code: nothing was left for this number.
        field(last, R.id.ed_sms_code, smsCode(phone));
        field(last, R.id.btn_sms_confirm, null).performClick();
        waitUntil("the server's check", () -> shadowOf(kinShip).peekNextStartedActivity() != null);
        FindSoundListActivity list = startNext(kinShip, FindSoundListActivity.class);
        waitUntil("the empty text", () -> list.tv_empty_view.getVisibility() == View.VISIBLE);
        assertEquals("暂无寻音", list.tv_empty_view.getText().toString());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
    }
}
