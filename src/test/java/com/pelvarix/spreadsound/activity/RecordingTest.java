/*
 * Robolectric tests that follow a recording from the relatives list through ToSayActivity's
 * recorder and player to AddInformationActivity's save and ChoseTimeActivity's open-time picker.
 * kinShip(), toSay() and record() bring a test to a ready recording, and recordAndSave() adds the
 * step to the save screen. Results of finished screens are passed back by hand through
 * returnResult(), in the order the screens close. Several tests write a cached server answer into
 * shared preferences first, so a screen can be checked before and after the server's answer
 * replaces it. What was saved is read back from the server with the stored token through
 * serverRecord().
 */
package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.answerPermissions;
import static com.pelvarix.spreadsound.HostSupport.dialog;
import static com.pelvarix.spreadsound.HostSupport.drawFrames;
import static com.pelvarix.spreadsound.HostSupport.lastToast;
import static com.pelvarix.spreadsound.HostSupport.permissionRequest;
import static com.pelvarix.spreadsound.HostSupport.rationaleDue;
import static com.pelvarix.spreadsound.HostSupport.server;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.callenor.util.DateUtils;
import com.callenor.util.FileUtils;
import com.callenor.util.SharedPreUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.model.FestivalModel;
import com.pelvarix.spreadsound.model.RecordItemModel;
import com.zlw.main.recorderlib.recorder.mp3.Mp3Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Choosing a relative, recording, saving and choosing the open time, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * The application object whose record map the save tests read.
     */
    private final PSApplication app = PSApplication.getInstance();

    @Before
    public void setUp() {
        // Runs before each test, ahead of any app start or server call.
        HostSupport.startStandIns();
    }

    /**
     * The app started as a user starts it (registered, upload token stored, the startup
     * permissions refused for now); 更多亲属 opens the list.
     */
    static KinShipActivity kinShip() {
        MainActivity main = startApp();
        // Every startup permission is refused, so record() has to grant the ones it needs itself.
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        main.findViewById(R.id.tv_more_relatives).performClick();
        return startNext(main, KinShipActivity.class);
    }

    static String pref(String key) {
        // Reads a stored string from the app's preferences, such as the "token" used for server
        // calls.
        return SharedPreUtils.getInstanse().getKeyValue(PSApplication.getInstance(), key);
    }

    static View withText(View view, String text) {
        // Depth-first search that returns the first TextView with exactly this text, or null if
        // none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ActivityController<ToSayActivity> toSay(KinShipActivity kinShip, String name) {
        // The rows come from the server, so the name may not be there yet.
        waitUntil("the server's rows", () -> withText(kinShip.listView, name) != null);
        withText(kinShip.listView, name).performClick();
        // setup() runs the whole start of the lifecycle; the controller is returned so tests can
        // pause, stop or destroy the screen later.
        ActivityController<ToSayActivity> c = Robolectric.buildActivity(ToSayActivity.class, shadowOf(kinShip).getNextStartedActivity()).setup();
        settle(600);
        return c;
    }

    private static File recordDir() {
        // The recorder's output folder; record() expects exactly one file in it.
        return new File(Environment.getExternalStorageDirectory(), "Record/com.pelvarix.spreadsound/audio");
    }

    /** Presses record, waits ms, presses again; returns the file the recorder wrote. */
    private static File record(ToSayActivity toSay, long ms) {
        // Both permissions are granted before the press so the press starts recording instead of
        // asking.
        shadowOf(PSApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toSay.btn_enter_recording.performClick();
        settle(ms);
        toSay.btn_enter_recording.performClick();
        settle(600);
        File[] files = recordDir().listFiles();
        // A single file means this recording is the one returned.
        assertEquals(1, files.length);
        return files[0];
    }

    private AddInformationActivity recordAndSave(String name) {
        ToSayActivity toSay = toSay(kinShip(), name).get();
        // A one-second recording is enough for the save screen to open.
        record(toSay, 1000);
        toSay.findViewById(R.id.btn_save_record).performClick();
        return startNext(toSay, AddInformationActivity.class);
    }

    /** A tap at fraction of the bar's width, as a finger puts the thumb there. */
    static void tap(View bar, float fraction) {
        // x is the left padding plus the fraction of the track width. Example: width 500, paddings
        // 20 each, fraction 0.1 gives 20 + 460 × 0.1 = 66; y is the middle of the bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a tap, not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Hands the finished activity's result to the one that started it, as Android does. */
    static void returnResult(Activity from, Activity to) {
        // A result is only handed on once the screen has closed itself.
        assertTrue(from.getClass().getSimpleName() + " closed", from.isFinishing());
        // from's own intent goes with the result, so the receiving shadow can match it to the
        // request it started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle(600);
    }

    /** The server's copy of this device's record oid, or null. */
    static JsonObject serverRecord(int oid) throws Exception {
        // Lists this device's records with the stored token and scans them for the oid.
        for (JsonElement e : server("GET", "record/mine", null, pref("token")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("oid").getAsInt() == oid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String newPhone() {
        // "139" plus eight zero-padded digits, always eleven characters; 42 gives "13900000042".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Opens ChoseTimeActivity from opener, taps grid item position and confirms. */
    private static ChoseTimeActivity chooseTime(AddInformationActivity addInfo, int opener, int position) {
        // opener is the id of the view that opens the picker, tv_open_time or tv_open_time_pub.
        addInfo.findViewById(opener).performClick();
        ChoseTimeActivity choose = startNext(addInfo, ChoseTimeActivity.class);
        // Ten items is the count the server's festival list gives in these tests, with 自定义 last.
        waitUntil("the festivals", () -> choose.gridView_festival.getCount() == 10);
        choose.gridView_festival.performItemClick(null, position, 0);
        settle(600);
        return choose;
    }

    @Test
    public void relativeListShowsTheServersRowsAndANameOpensToSay() {
        // A one-group answer is cached under typerelative so the screen has something to show
        // before the server answers.
        SharedPreUtils.getInstanse().putKeyValue(app, "typerelative",
                "{\"success\":true,\"code\":200,\"data\":[{\"groupName\":\"缓存\",\"relativeList\":[{\"oid\":99,\"name\":\"表哥\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1500);
        main.findViewById(R.id.tv_more_relatives).performClick();
        // Only create() has run when the count is checked, so the single row is the cached copy.
        ActivityController<KinShipActivity> c = Robolectric.buildActivity(KinShipActivity.class, shadowOf(main).getNextStartedActivity()).create();
        KinShipActivity kinShip = c.get();
        assertEquals("cached copy first", 1, kinShip.listView.getAdapter().getCount());
        c.start().resume().visible();
        // 11, 10 and 4 names make 3, 2 and 1 rows of five.
        waitUntil("the server's rows", () -> kinShip.listView.getAdapter().getCount() == 6);
        // 11, 10 and 4 names make rows of five, each group's name over its first row
        View row = kinShip.listView.getAdapter().getView(2, null, kinShip.listView);
        assertEquals("孙女", ((TextView) row.findViewById(R.id.btn_grid_content_1)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_grid_content_2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_grid_item_head).getVisibility());
        // Row 3 is the first row of the second group and carries that group's name.
        row = kinShip.listView.getAdapter().getView(3, null, kinShip.listView);
        assertEquals("旁系亲属", ((TextView) row.findViewById(R.id.tv_grid_item_head)).getText().toString());

        withText(kinShip.listView, "母亲").performClick();
        // ToSay is started for a result with request code 103.
        assertEquals(103, shadowOf(kinShip).peekNextStartedActivityForResult().requestCode);
        ToSayActivity toSay = startNext(kinShip, ToSayActivity.class);
        assertEquals("对母亲说", toSay.tv_bar_title.getText().toString());
        // The oid extra carries the server's id for 母亲.
        assertEquals(2, toSay.getIntent().getIntExtra("oid", 0));
    }

    @Test
    public void recordPlaySeekRecordAgainAndLeave() {
        KinShipActivity kinShip = kinShip();
        ActivityController<ToSayActivity> c = toSay(kinShip, "女儿");
        ToSayActivity toSay = c.get();
        // Instructions are shown on the first visit only; the later part of the test checks the
        // second visit.
        assertNotNull("instructions on the first visit", dialog(toSay, "dialogFragment"));
        File file = record(toSay, 2000);
        assertEquals(View.VISIBLE, toSay.linear_item_play.getVisibility());
        // A two-second recording must measure over 1500 ms and over 20000 bytes.
        long duration = Mp3Utils.getDuration(file.getPath());
        assertTrue(duration > 1500 && file.length() > 20000);

        // The shadow player must know the measured duration for this path before it can play the
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        toSay.imgbtn_play_pause.performClick();
        settle(800);
        assertEquals("00:02", toSay.tv_record_time.getText().toString());
        // Progress after 800 ms of playing is compared with where the tap at 10% puts it.
        int played = toSay.seekbar.getProgress();
        tap(toSay.seekbar, 0.1f);
        settle(300);
        int sought = toSay.seekbar.getProgress();
        // Playback must have gone on for at least 600 ms, and the tap must move it back.
        assertTrue("played " + played + ", then from the tap " + sought, played >= 600 && sought < played);
        settle(300);
        // The second press pauses; progress must then stay the same over the next 400 ms.
        toSay.imgbtn_play_pause.performClick();
        settle(200);
        int paused = toSay.seekbar.getProgress();
        settle(400);
        assertEquals(paused, toSay.seekbar.getProgress());

        // Recording again deletes the file and resets the screen to its start.
        toSay.findViewById(R.id.tv_again_record).performClick();
        settle(600);
        assertFalse(file.exists());
        assertEquals("点击录音", toSay.tv_show_time.getText().toString());
        assertEquals(View.VISIBLE, toSay.linear_start_play.getVisibility());

        // leaving while it records: back, then Android stops and destroys the screen
        toSay.btn_enter_recording.performClick();
        settle(1000);
        // The timer must show a running time in 00:0m:ss form and must have passed 00:00:00.
        assertTrue("the timer runs", toSay.tv_show_time.getText().toString().matches("00:0\\d:\\d\\d") && !toSay.tv_show_time.getText().toString().equals("00:00:00"));
        assertEquals(1, recordDir().listFiles().length);
        toSay.findViewById(R.id.tv_bar_back).performClick();
        c.pause();
        settle(200);
        // Idling the main looper runs any work the back press posted before the screen is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        c.stop().destroy();
        settle(600);
        // Leaving in mid-recording removes the partial file.
        assertEquals(0, recordDir().listFiles().length);

        // The second visit to the same name shows no instructions; the disclaimer link opens the
        // dialog again.
        ToSayActivity again = toSay(kinShip, "女儿").get();
        assertNull("no instructions on the next visit", dialog(again, "dialogFragment"));
        again.findViewById(R.id.tv_disclaimer).performClick();
        settle(100);
        assertNotNull(dialog(again, "dialogFragment"));
    }

    @Test
    public void recordingStartsOnlyWithBothPermissionsAndStopsAskingOnceRefusedForGood() {
        ToSayActivity toSay = toSay(kinShip(), "儿子").get();
        // Nothing is granted yet, so the press asks for permissions instead of recording.
        toSay.btn_enter_recording.performClick();
        // the microphone refused, storage given; after a first refusal a rationale is due
        rationaleDue(toSay, Manifest.permission.RECORD_AUDIO, true);
        // The answers follow the request's order: microphone refused, storage granted.
        answerPermissions(toSay, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        assertEquals("需要您的录音权限!", lastToast());
        assertEquals("not recording", "点击录音", toSay.tv_show_time.getText().toString());
        // asked again and refused for good: asked no more
        rationaleDue(toSay, Manifest.permission.RECORD_AUDIO, false);
        answerPermissions(toSay, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        // After the final refusal, a second answer leaves no new request pending.
        assertNull(permissionRequest(toSay));
        assertEquals("点击录音", toSay.tv_show_time.getText().toString());
    }

    @Test
    public void playbackLeftMidwayGoesOnFromItsPlaceAndIsReleased() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created is kept, so the test can check the first and the second player
        // separately.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<ToSayActivity> c = toSay(kinShip(), "儿子");
        ToSayActivity toSay = c.get();
        File file = record(toSay, 1000);
        // the player takes it for a minute long, past what milliseconds squared hold in an int
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        toSay.imgbtn_play_pause.performClick();
        settle(600);
        // A tap at 0.75 of the 60000 ms length seeks to about 45000 ms.
        tap(toSay.seekbar, 0.75f);
        settle(600);
        // The player in use before leaving, checked later for release.
        MediaPlayer first = players.get(players.size() - 1);

        // Pause and stop, then restart and resume, stand for leaving the screen and coming back.
        c.pause().stop();
        c.restart().resume();
        int at = toSay.seekbar.getProgress();
        // 0.75 × 60000 = 45000, so the restored progress has to be above 44000.
        assertTrue("at " + at, at > 44000);
        toSay.imgbtn_play_pause.performClick();
        settle(300);
        MediaPlayer second = players.get(players.size() - 1);
        // Playing again must have released the player left behind.
        assertEquals("the one left behind", ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The new player starts at or after the restored position.
        assertTrue("goes on from " + at + ", is at " + second.getCurrentPosition(), second.getCurrentPosition() >= at);
        c.pause().stop().destroy();
        // Destroying the screen releases the player in use.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void publicSaveUploadsRegistersStoresAndClosesTheWayBack() throws Exception {
        KinShipActivity kinShip = kinShip();
        ToSayActivity toSay = toSay(kinShip, "配偶").get();
        File file = record(toSay, 1000);
        toSay.findViewById(R.id.btn_save_record).performClick();
        AddInformationActivity addInfo = startNext(toSay, AddInformationActivity.class);
        // The label shows the formatted duration and the file size, separated by a slash.
        assertEquals(DateUtils.stringForTime(Mp3Utils.getDuration(file.getPath())) + "/" + FileUtils.getInstance().FormetFileSize(file.length()),
                addInfo.tv_save_record_time_length_pub.getText().toString());

        // Ticking the public box makes the save go to 所有人.
        addInfo.checkbox_pub.performClick();
        addInfo.findViewById(R.id.tv_save).performClick();
        waitUntil("the save", addInfo::isFinishing);
        // The save is stored under 所有人 with the local path of the file.
        List<RecordItemModel> saved = app.getRecordMap().get("所有人");
        assertEquals(file.getPath(), saved.get(0).getRecordLocalPath());
        JsonObject onServer = serverRecord(saved.get(0).getOid());
        // Type 20 marks the public save; the private test expects 10.
        assertEquals(20, onServer.get("type").getAsInt());
        assertEquals("所有人", onServer.get("targetName").getAsString());
        String url = onServer.get("recordUrl").getAsString();
        // The URL ends with the file name without ".mp3" and with underscores turned into slashes,
        // e.g. "a_b.mp3" ends as "a/b".
        assertTrue(url, url.endsWith(file.getName().replace(".mp3", "").replace("_", "/")));
        // Fetching the URL must return exactly the recorded bytes.
        assertArrayEquals("the upload", Files.readAllBytes(file.toPath()), new URL(url).openStream().readAllBytes());

        // Results go back in closing order, save screen to ToSay to the list, and the list then
        // closes too.
        returnResult(addInfo, toSay);
        returnResult(toSay, kinShip);
        assertTrue(kinShip.isFinishing());
    }

    /** The phone book as a content provider; a pick returns the row at the picked Uri. */
    public static class Contacts extends ContentProvider {
        /**
         * Set by the test before the pick; null until then.
         */
        static String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            cursor.addRow(new Object[]{"老爸", number});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void privateSaveNeedsNicknameTimePhoneAndIdCardWhenAsked() throws Exception {
        String phone = newPhone();
        // Another device registers and adds a private record for the same phone, so the phone
        // already has a record before this device saves.
        String other = server("POST", "token/register", "{\"deviceId\":\"other-" + phone + "\"}", null).getAsJsonObject().get("token").getAsString();
        server("POST", "record/add", "{\"type\":10,\"targetPhone\":\"" + phone + "\"}", other);

        AddInformationActivity addInfo = recordAndSave("父亲");
        addInfo.checkbox_pri.performClick();
        // The nickname is cleared so the first save fails on it.
        addInfo.ed_title_name.setText("");
        // Each step fills in one more field, and the next save must fail on the following one; the
        // first step fills nothing.
        String[][] steps = {{"", "请输入收听人昵称"}, {"name", "请选择开放时间"}, {"time", "请输入正确的手机号"}, {"contact", "请输入正确的身份证号"}};
        for (String[] step : steps) {
            settle(600);
            if (step[0].equals("name")) {
                addInfo.ed_title_name.setText("老爸");
            } else if (step[0].equals("time")) {
                ChoseTimeActivity choose = chooseTime(addInfo, R.id.tv_open_time, 0);
                choose.tv_save.performClick();
                returnResult(choose, addInfo);
                // Seven digits are too few for a phone number, so the phone message comes next.
                addInfo.ed_phone.setText("1391234");
            } else if (step[0].equals("contact")) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
                // The number is written with separators, e.g. 13912345678 as "139-1234 5678"; the
                // field must then show the digits only.
                Contacts.number = phone.substring(0, 3) + "-" + phone.substring(3, 7) + " " + phone.substring(7);
                Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
                addInfo.findViewById(R.id.tv_phone_number).performClick();
                Intent pick = shadowOf(addInfo).getNextStartedActivity();
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                shadowOf(addInfo).receiveResult(pick, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/1")));
                assertEquals(phone, addInfo.ed_phone.getText().toString());
                // The id card field appears only after the phone check, which is what makes it the
                // last required field.
                waitUntil("the phone check", () -> addInfo.linear_id_card.getVisibility() == View.VISIBLE);
            }
            settle(600);
            addInfo.findViewById(R.id.tv_save).performClick();
            assertEquals(step[1], lastToast());
            assertFalse(addInfo.isFinishing());
        }
        addInfo.ed_id_card.setText("110101199003071234");
        settle(600);
        addInfo.findViewById(R.id.tv_save).performClick();
        // With the id card filled in, the save goes through and the screen closes.
        waitUntil("the save", addInfo::isFinishing);
        RecordItemModel saved = app.getRecordMap().get("老爸").get(0);
        JsonObject onServer = serverRecord(saved.getOid());
        assertEquals(10, onServer.get("type").getAsInt());
        assertEquals(phone, onServer.get("targetPhone").getAsString());
        assertEquals("110101199003071234", onServer.get("idCardNo").getAsString());
        // Grid position 0 chosen above, saved without changes.
        assertEquals("2027-02-06 00:00:00", onServer.get("openDate").getAsString());
    }

    @Test
    public void brokenAnswersCachedByAnEarlierRunAreSkipped() {
        for (String cache : new String[]{"typerelativeRecommand", "typerelative", "typerecommandfestival"}) {
            // An HTML error page is stored in each of the three caches; the screens must skip it
            // and still show the server's 6 rows and 10 festivals.
            SharedPreUtils.getInstanse().putKeyValue(app, cache, "<html><body>502 Bad Gateway</body></html>");
        }
        KinShipActivity kinShip = kinShip();
        waitUntil("the server's rows", () -> kinShip.listView.getAdapter() != null && kinShip.listView.getAdapter().getCount() == 6);
        ChoseTimeActivity choose = Robolectric.buildActivity(ChoseTimeActivity.class).setup().get();
        waitUntil("the server's festivals", () -> choose.gridView_festival.getCount() == 10);
    }

    @Test
    public void openTimeListReplacedByAShorterOneTakesTheNextTap() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until startup has stored a token before the cache is written.
        waitUntil("the token", () -> pref("token") != null);
        StringBuilder cached = new StringBuilder("{\"success\":true,\"code\":200,\"data\":[");
        // Twelve cached festivals plus 自定义 make 13 items, so position 12 is the last one.
        for (int i = 0; i < 12; i++) {
            cached.append(i == 0 ? "" : ",").append("{\"name\":\"节").append(i).append("\",\"date\":\"2030-01-01 00:00:00\"}");
        }
        SharedPreUtils.getInstanse().putKeyValue(app, "typerecommandfestival", cached.append("]}").toString());
        ActivityController<ChoseTimeActivity> c = Robolectric.buildActivity(ChoseTimeActivity.class).create();
        ChoseTimeActivity choose = c.get();
        // The tap lands on the cached list before start() and resume() run.
        choose.gridView_festival.performItemClick(null, 12, 0);
        c.start().resume().visible();
        // The server's ten items replace the thirteen.
        waitUntil("the server's shorter list", () -> choose.gridView_festival.getCount() == 10);
        choose.gridView_festival.performItemClick(null, 0, 0);
        // After the shorter list replaced the longer one, the next tap selects item 0.
        assertTrue(((FestivalModel) choose.gridView_festival.getItemAtPosition(0)).isFalg());
    }

    @Test
    public void openTimeFromAFestivalYearOrACustomDate() {
        SharedPreUtils.getInstanse().putKeyValue(app, "typerecommandfestival",
                "{\"success\":true,\"code\":200,\"data\":[{\"name\":\"缓存节\",\"date\":\"2030-01-01 00:00:00\"}]}");
        AddInformationActivity addInfo = recordAndSave("爷爷");
        addInfo.findViewById(R.id.tv_open_time_pub).performClick();
        ActivityController<ChoseTimeActivity> c = Robolectric.buildActivity(ChoseTimeActivity.class, shadowOf(addInfo).getNextStartedActivity()).create();
        ChoseTimeActivity choose = c.get();
        // The one cached festival takes position 0, so 自定义 is at position 1.
        assertEquals("cached copy first, 自定义 last", "自定义", ((FestivalModel) choose.gridView_festival.getItemAtPosition(1)).getName());
        c.start().resume().visible();
        waitUntil("the server's festivals", () -> choose.gridView_festival.getCount() == 10);

        Calendar now = Calendar.getInstance();
        // Position 9, 自定义, shows year, month and day wheels starting at today.
        choose.gridView_festival.performItemClick(null, 9, 0);
        settle(600);
        ViewGroup wheels = (ViewGroup) choose.mFrameLayout.getChildAt(0);
        assertEquals(3, wheels.getChildCount());
        assertEquals(now.get(Calendar.YEAR), ((NumberPicker) wheels.getChildAt(0)).getMinValue());
        assertEquals(now.get(Calendar.MONTH) + 1, ((NumberPicker) wheels.getChildAt(1)).getMinValue());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), ((NumberPicker) wheels.getChildAt(2)).getMinValue());

        choose.gridView_festival.performItemClick(null, 0, 0);
        settle(600);
        wheels = (ViewGroup) choose.mFrameLayout.getChildAt(0);
        // A festival shows only a year wheel, starting at 2027.
        assertEquals(1, wheels.getChildCount());
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        assertEquals(2027, year.getMinValue());
        // One step down on the wheel moves it from 2027 to 2028.
        year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        year.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // Drawing frames lets the wheel settle before the choice is saved.
        drawFrames(choose, 600);
        choose.tv_save.performClick();
        // The result carries the festival's day with the chosen year.
        assertEquals("2028-02-06 00:00:00", shadowOf(choose).getResultIntent().getStringExtra("time"));
        returnResult(choose, addInfo);
        assertEquals("2028-02-06 00:00:00", addInfo.tv_open_time_pub.getText().toString());
    }
}
