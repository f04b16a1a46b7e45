/*
 * Seeds three records, both on the server and in the app's list, then opens VoiceActivity from a
 * row's play button in MyRecordsActivity. It checks playback, moving between records, editing and
 * deleting. Each record's path is given media info in ShadowMediaPlayer so the player reports its
 * length, and only some records get a local file, so playing from a server URL and from a file are
 * both covered. The test registers itself on the default EventBus after seeding and writes down
 * the code of each list event it receives, so edits and deletes are also checked by the events
 * they post; tearDown unregisters it.
 */
package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.dialog;
import static com.pelvarix.spreadsound.HostSupport.lastToast;
import static com.pelvarix.spreadsound.HostSupport.server;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static com.pelvarix.spreadsound.activity.RecordingTest.pref;
import static com.pelvarix.spreadsound.activity.RecordingTest.returnResult;
import static com.pelvarix.spreadsound.activity.RecordingTest.serverRecord;
import static com.pelvarix.spreadsound.activity.RecordingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.callenor.util.DateUtils;
import com.google.gson.Gson;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.constant.PSConstant;
import com.pelvarix.spreadsound.db.RecordDB;
import com.pelvarix.spreadsound.event.KinShipEvent;
import com.pelvarix.spreadsound.event.RecordListEvent;
import com.pelvarix.spreadsound.model.RecordItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * VoiceActivity plays, walks, edits and deletes the stored records, opened from the list of
 * saved records.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    private final PSApplication app = PSApplication.getInstance();
    /** The events the other screens' lists receive. */
    private final List<String> events = new ArrayList<>();
    /**
     * The MyRecordsActivity opened by the latest play call, kept so the delete test can count the
     * open list's rows.
     */
    private MyRecordsActivity list;

    @Before
    public void setUp() throws Exception {
        HostSupport.startStandIns();
        startApp();
        // three saved records, newest first: 小明 (only on the server's URL), 妈妈 (3 s), 爸爸 (4 s)
        seed("爸爸", 4000, true);
        seed("妈妈", 3000, true);
        seed("小明", 5000, false);
        // Registration comes after seeding, so events only collects what each test itself causes.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRecordList(RecordListEvent event) {
        // Each event is logged as its class name and code, so a test compares the whole sequence
        // as one string, e.g. [RecordListEvent 17, KinShipEvent 19].
        events.add("RecordListEvent " + event.getCode());
    }

    @Subscribe
    public void onKinShip(KinShipEvent event) {
        events.add("KinShipEvent " + event.getCode());
    }

    /**
     * Makes a type-10 record lasting ms milliseconds, posts it to record/add and adds it to the
     * app's list with the returned oid. The stamp time grows by one minute per record already in
     * the list. Starting from an empty list, 爸爸, 妈妈 and 小明 get now plus 0, 60000 and 120000 ms,
     * which puts 小明 newest, on row 0.
     */
    private void seed(String name, int ms, boolean local) throws Exception {
        RecordItemModel model = new RecordItemModel();
        model.setTargetName(name);
        model.setTargetPhone(RecordingTest.newPhone());
        model.setType(10);
        model.setOpenDate("2027-02-06 00:00:00");
        model.setRecordTime(ms);
        model.setRecordStampTime(System.currentTimeMillis() + app.getRecordItemModelLists().size() * 60000L);
        model.setCreatedAt(DateUtils.getLongTime2String(model.getRecordStampTime()));
        // Both the name and the URL carry ms, so each seeded record has its own name and URL.
        model.setRecordName("record_" + ms + ".mp3");
        model.setRecordUrl(PSConstant.BASE_URL + "files/record/" + ms);
        String path = model.getRecordUrl();
        // A local record gets 417 zero bytes written to its file and keeps that file as its local
        // path; a remote record keeps the URL as its path.
        if (local) {
            path = new File(app.getFilesDir(), model.getRecordName()).getPath();
            Files.write(new File(path).toPath(), new byte[417]);
            model.setRecordLocalPath(path);
        }
        // MediaInfo(ms, 0) gives the shadow player a duration of ms for this path, with no
        // preparation delay; the screen shows it as the record time, e.g. 5000 as 00:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        // The reply to record/add is read as an int and kept as the oid, which serverRecord later
        // looks up.
        model.setOid(server("POST", "record/add", new Gson().toJson(model), pref("token")).getAsInt());
        app.addRecordModelLists(model);
    }

    /** 本地保存 lists the stored records; the play button of row opens VoiceActivity. */
    private VoiceActivity play(int row) {
        list = Robolectric.buildActivity(MyRecordsActivity.class, new Intent(app, MyRecordsActivity.class).putExtra("name", "本地保存")).setup().get();
        settle(600);
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_record_play).performClick();
        return startNext(list, VoiceActivity.class);
    }

    private static String title(VoiceActivity voice) {
        return voice.tv_bar_title.getText().toString();
    }

    @Test
    public void playsPausesSeeksAndGoesOnToTheNextRecord() {
        // Row 0 is 小明, which has only a URL, so the 00:05 comes from the media info registered for
        // the URL.
        VoiceActivity voice = play(0);
        assertEquals("给小明录音", title(voice));
        voice.imgbtn_play_pause.performClick();
        settle(1000);
        assertEquals("played from its URL", "00:05", voice.tv_record_time.getText().toString());
        assertTrue(voice.mP.isPlaying());
        voice.imgbtn_play_pause.performClick();
        settle(600);
        assertFalse(voice.mP.isPlaying());
        voice.imgbtn_play_pause.performClick();
        settle(200);
        assertTrue(voice.mP.isPlaying());
        // A tap 0.8 of the way along the bar of a 5000 ms record seeks to about 4000 ms, hence the
        // lower bound of 4000.
        tap(voice.seekbar, 0.8f);
        settle(400);
        assertTrue(voice.mP.getCurrentPosition() >= 4000);

        // Next moves to row 1, 妈妈, whose local file was registered at 3000 ms, and playback starts
        // without another press.
        voice.imgbtn_next.performClick();
        settle(1000);
        assertEquals("给妈妈录音", title(voice));
        assertEquals("played from its file", "00:03", voice.tv_record_time.getText().toString());
        assertTrue(voice.mP.isPlaying());
    }

    @Test
    public void aRecordWhoseFileIsGoneEndsItsPlayback() {
        // Index 1 of RecordDB's list is taken to be the row-1 record; its file is deleted after
        // the screen is already open.
        VoiceActivity voice = play(1);
        String path = RecordDB.getInstance().getRecordList().get(1).getRecordLocalPath();
        assertTrue(new File(path).delete());
        // what the platform's player throws for a file that is not there
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
        voice.imgbtn_play_pause.performClick();
        settle(600);
        assertNull("released, ready for the next press", voice.mP);
    }

    @Test
    public void previousAndNextStopAtBothEnds() {
        VoiceActivity voice = play(0);
        // On the first row, previous has nothing before it: it toasts 没有留言了 and the title stays
        // the same.
        voice.imgbtn_on.performClick();
        assertEquals("没有留言了", lastToast());
        assertEquals("给小明录音", title(voice));
        // Three presses of next from 小明; the third, made on the last record 爸爸, leaves the title
        // unchanged and toasts 没有留言了.
        String[] next = {"给妈妈录音", "给爸爸录音", "给爸爸录音"};
        for (String expected : next) {
            settle(600);
            voice.imgbtn_next.performClick();
            settle(600);
            assertEquals(expected, title(voice));
        }
        assertEquals("没有留言了", lastToast());
        settle(600);
        voice.imgbtn_on.performClick();
        settle(600);
        // Previous from the end goes back exactly one, to 妈妈, which shows the refused next did not
        // move past the last record.
        assertEquals("back from the end", "给妈妈录音", title(voice));
    }

    @Test
    public void editUpdatesTheRecordAndTheTitle() throws Exception {
        VoiceActivity voice = play(1);
        voice.imgbtn_carma.performClick();
        settle(600);
        dialog(voice, "dialogFragment").getDialog().findViewById(R.id.btn_edit_record).performClick();
        // Edit starts AddInformationActivity for a result with request code 101, the result that
        // returnResult later hands back.
        assertEquals(101, shadowOf(voice).peekNextStartedActivityForResult().requestCode);
        AddInformationActivity addInfo = startNext(voice, AddInformationActivity.class);
        // For an existing record the save button reads 更新.
        assertEquals("更新", addInfo.tv_save.getText().toString());
        addInfo.checkbox_pri.performClick();
        addInfo.ed_title_name.setText("妈咪");
        settle(600);
        addInfo.tv_save.performClick();
        waitUntil("the update", addInfo::isFinishing);
        // The finished screen returns the updated model under model; its oid is used to read the
        // server's copy, which must carry the new name, as must RecordDB's list.
        RecordItemModel model = (RecordItemModel) shadowOf(addInfo).getResultIntent().getSerializableExtra("model");
        assertEquals("妈咪", serverRecord(model.getOid()).get("targetName").getAsString());
        assertEquals("妈咪", RecordDB.getInstance().getRecordList().get(1).getTargetName());
        // An update posts RecordListEvent and then KinShipEvent, both with code 17; the delete
        // test expects KinShipEvent with 19 instead.
        assertEquals("[RecordListEvent 17, KinShipEvent 17]", events.toString());

        // Handing the result back renames the title and leaves no dialog under dialogFragment.
        returnResult(addInfo, voice);
        assertEquals("给妈咪录音", title(voice));
        assertNull(dialog(voice, "dialogFragment"));
    }

    @Test
    public void deleteRemovesTheRecordEverywhereAndCloses() throws Exception {
        VoiceActivity voice = play(1);
        // The oid is read first, because the record leaves RecordDB's list once deleted.
        int oid = RecordDB.getInstance().getRecordList().get(1).getOid();
        voice.imgbtn_carma.performClick();
        settle(600);
        dialog(voice, "dialogFragment").getDialog().findViewById(R.id.btn_delete_record).performClick();
        // Delete closes the screen at once, before the server confirms, and both the open list and
        // RecordDB drop from three records to two.
        assertTrue(voice.isFinishing());
        assertEquals("[RecordListEvent 17, KinShipEvent 19]", events.toString());
        assertEquals("the open list", 2, list.recyclerView.getAdapter().getItemCount());
        assertEquals(2, RecordDB.getInstance().getRecordList().size());
        // serverRecord can throw a checked exception, which the lambda cannot, so the exception is
        // wrapped in AssertionError.
        waitUntil("the server's delete", () -> {
            try {
                return serverRecord(oid) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
