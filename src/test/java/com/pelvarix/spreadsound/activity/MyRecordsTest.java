/*
 * Robolectric tests that walk from the main screen's drawer into the recordings grid and its
 * lists, after seeding records on the server through record(). cells() and rows() render every
 * adapter position into a fresh view and join the visible texts into one string, so each assertion
 * compares what the adapters bind and not only what is laid out on screen. openMyRecords() and
 * openCell() chain startNext() so each test reaches the screens in the order a user does. The grid
 * and list activities stay alive across steps, so later assertions see how events raised in
 * VoiceActivity changed them.
 */
package com.pelvarix.spreadsound.activity;

import static com.pelvarix.spreadsound.HostSupport.drawFrames;
import static com.pelvarix.spreadsound.HostSupport.server;
import static com.pelvarix.spreadsound.HostSupport.settle;
import static com.pelvarix.spreadsound.HostSupport.startApp;
import static com.pelvarix.spreadsound.HostSupport.startNext;
import static com.pelvarix.spreadsound.HostSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callenor.util.DateUtils;
import com.callenor.util.SharedPreUtils;
import com.pelvarix.spreadsound.HostSupport;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.R;
import com.pelvarix.spreadsound.model.RecordItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * My recordings: the grid of people built from the server's list and the stored records,
 * the lists it opens, and the events of VoiceActivity that move or remove a record.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {
    /**
     * The application object; record() adds stored records to it, and the delete test counts what
     * remains in it.
     */
    private final PSApplication app = PSApplication.getInstance();
    /**
     * A fresh number for each test instance: "1390" plus a value from 1000000 to 9999998, always
     * eleven characters.
     */
    private final String phone = "1390" + (1000000 + new Random().nextInt(8999999));

    @Before
    public void setUp() {
        // Runs before each test, ahead of startApp() and any server call.
        HostSupport.startStandIns();
    }

    /** Opens the screen of the drawer's 留声 entry. */
    private static MyKinShipActivity openMyRecords(MainActivity main) {
        // The left title bar button opens the drawer; drawing frames lets it lay out before its
        // entry is clicked.
        main.tv_title_bar_left.performClick();
        drawFrames(main, 600);
        main.findViewById(R.id.item_save_sound).performClick();
        drawFrames(main, 600);
        MyKinShipActivity grid = startNext(main, MyKinShipActivity.class);
        // Either outcome of the server's answer ends the wait, so the helper also serves the test
        // where only the empty text appears.
        waitUntil("the server's list", () -> grid.gridViewAdapter != null || grid.tv_no_data_sound.getVisibility() == View.VISIBLE);
        return grid;
    }

    /**
     * A record this device saved on the server; with createdAt it is also stored on the device, as
     * a save from ToSayActivity leaves it.
     */
    private RecordItemModel record(String target, String createdAt) throws Exception {
        // Records built here always carry the same length and size, which rows() later shows as
        // "00:05/2.00KB".
        RecordItemModel model = new RecordItemModel();
        model.setTargetName(target);
        model.setTargetPhone(phone);
        model.setType(10);
        model.setOpenDate("2030-01-01 00:00:00");
        model.setRecordTime(5000);
        model.setRecordSize(2048);
        model.setRecordName("record_" + target + ".mp3");
        model.setRecordUrl("record/" + target);
        // The server answers record/add with the new oid; the stored token makes this device the
        // owner of the record.
        model.setOid(server("POST", "record/add", new com.google.gson.Gson().toJson(model),
                SharedPreUtils.getInstanse().getKeyValue(app, "token")).getAsInt());
        // Without createdAt the record exists only on the server; the first test shows such a
        // record is still counted in the grid.
        if (createdAt != null) {
            model.setCreatedAt(createdAt);
            // The stamp is derived from the same string, so the stored record's two times agree.
            model.setRecordStampTime(DateUtils.getTimeLong(createdAt));
            app.addRecordModelLists(model);
        }
        return model;
    }

    /** The cells as "name count", through the grid's adapter. */
    private static String cells(MyKinShipActivity grid) {
        // When the grid is hidden, the empty text stands for the whole result, e.g. "暂无录音".
        if (grid.gridView.getVisibility() != View.VISIBLE) {
            return grid.tv_no_data_sound.getText().toString();
        }
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.gridViewAdapter.getCount(); i++) {
            // A null convertView inflates a new cell for each position, so earlier bindings can't
            // leak into the text read.
            View cell = grid.gridViewAdapter.getView(i, null, grid.gridView);
            cells.add(text(cell, R.id.tv_grid_content) + " " + text(cell, R.id.tv_record_size));
        }
        return String.join(",", cells);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Row position of list, bound as the list binds it. */
    private static View row(RecyclerView list, int position) {
        // A holder is created and bound outside the RecyclerView's layout, so rows that would be
        // off screen can be read too.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Each row as "title createdAt length". */
    private static String rows(MyRecordsActivity records) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < records.recyclerView.getAdapter().getItemCount(); i++) {
            View row = row(records.recyclerView, i);
            // Only the year of the time text is kept because a server-only record shows the run's
            // own date. Example: "父亲 2022 00:05/2.00KB".
            rows.add(text(row, R.id.tv_record_title) + " " + text(row, R.id.tv_record_time).substring(0, 4)
                    + " " + text(row, R.id.tv_record_length));
        }
        return String.join(",", rows);
    }

    private static MyRecordsActivity openCell(MyKinShipActivity grid, String name) {
        for (int i = 0; i < grid.gridViewAdapter.getCount(); i++) {
            // Every cell whose first name matches is clicked; startNext() then takes the activity
            // that was started.
            if (grid.gridViewAdapter.getItem(i).getKinShip_1().equals(name)) {
                grid.gridView.performItemClick(grid.gridViewAdapter.getView(i, null, grid.gridView), i, i);
            }
        }
        return startNext(grid, MyRecordsActivity.class);
    }

    @Test
    public void gridCountsPeopleAndOpensTheirListsNewestFirst() throws Exception {
        MainActivity main = startApp();
        // These two exist only on the server; the 所有人 one must stay out of the grid.
        record("父亲", null);
        record("所有人", null);
        RecordItemModel older = record("父亲", "2021-03-01 10:00:00");
        record("父亲", "2022-05-01 10:00:00");
        record("母亲", "2023-01-01 10:00:00");
        MyKinShipActivity grid = openMyRecords(main);
        // 父亲 counts three: the two stored records plus the server-only one.
        assertEquals("父亲 3,母亲 1", cells(grid));

        MyRecordsActivity records = openCell(grid, "父亲");
        assertEquals("给父亲的录音", records.tv_bar_title.getText().toString());
        // The server-only record shows the current year and sorts first, ahead of 2022 and 2021.
        String year = DateUtils.getNowTimeString().substring(0, 4);
        assertEquals("父亲 " + year + " 00:05/2.00KB,父亲 2022 00:05/2.00KB,父亲 2021 00:05/2.00KB", rows(records));
        // Position 2 is the 2021 record, so the started intent must carry it and its position.
        row(records.recyclerView, 2).findViewById(R.id.btn_record_play).performClick();
        Intent play = shadowOf(records).getNextStartedActivity();
        assertEquals(VoiceActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(older.getOid(), ((RecordItemModel) play.getSerializableExtra("model")).getOid());
        assertEquals(2, play.getIntExtra("position", -1));

        // A pull reloads the list: a record stored meanwhile shows in its place.
        record("父亲", "2020-01-01 10:00:00");
        // autoRefresh() runs the pull; the frames give the reload time to bind.
        records.refreshLayout.autoRefresh();
        drawFrames(records, 1500);
        assertEquals(4, records.recyclerView.getAdapter().getItemCount());
        // Index 3, the last row, because 2020 is the oldest record.
        assertEquals("父亲 2020 00:05/2.00KB", rows(records).split(",")[3]);

        // The public list holds only the 所有人 record.
        grid.findViewById(R.id.linear_public_listener).performClick();
        MyRecordsActivity pub = startNext(grid, MyRecordsActivity.class);
        assertEquals("公众试听", pub.tv_bar_title.getText().toString());
        assertEquals("所有人 " + year + " 00:05/2.00KB", rows(pub));
        // The local list holds only the records stored on the device, for all people, newest
        // first, including the one added mid-test.
        grid.findViewById(R.id.linear_local_listener).performClick();
        MyRecordsActivity local = startNext(grid, MyRecordsActivity.class);
        assertEquals("母亲 2023 00:05/2.00KB,父亲 2022 00:05/2.00KB,父亲 2021 00:05/2.00KB,父亲 2020 00:05/2.00KB", rows(local));
    }

    /** From row position of records: VoiceActivity, then button of its settings dialog. */
    private static VoiceActivity settings(MyRecordsActivity records, int position, int button) {
        // Pressing play in a row starts VoiceActivity; imgbtn_carma then opens its settings
        // dialog.
        row(records.recyclerView, position).findViewById(R.id.btn_record_play).performClick();
        VoiceActivity voice = startNext(records, VoiceActivity.class);
        voice.imgbtn_carma.performClick();
        // Lets the dialog fragment attach before its view is looked up.
        settle(600);
        HostSupport.dialog(voice, "dialogFragment").requireView().findViewById(button).performClick();
        return voice;
    }

    @Test
    public void editAndDeleteInVoiceMoveAndRemoveTheRecordInGridAndList() throws Exception {
        MainActivity main = startApp();
        record("父亲", "2021-03-01 10:00:00");
        record("父亲", "2022-05-01 10:00:00");
        record("母亲", "2023-01-01 10:00:00");
        MyKinShipActivity grid = openMyRecords(main);
        MyRecordsActivity records = openCell(grid, "父亲");

        // Edit: the newest record of 父亲 goes to 叔叔.
        VoiceActivity voice = settings(records, 0, R.id.btn_edit_record);
        AddInformationActivity edit = startNext(voice, AddInformationActivity.class);
        edit.checkbox_pri.setChecked(true);
        edit.ed_title_name.setText("叔叔");
        edit.tv_save.performClick();
        // The screen closes itself once the update is done.
        waitUntil("the update", edit::isFinishing);
        // The grid already shows the moved record as a new cell, 叔叔, after the existing ones.
        assertEquals("母亲 1,父亲 1,叔叔 1", cells(grid));
        // The open list of 父亲 keeps only the 2021 record.
        assertEquals("父亲 2021 00:05/2.00KB", rows(records));

        // Delete: the last record of 父亲 goes, and its cell with it.
        settings(records, 0, R.id.btn_delete_record);
        settle(300);
        assertEquals("", rows(records));
        assertEquals("母亲 1,叔叔 1", cells(grid));
        // Two records stay stored: 母亲's record and the one moved to 叔叔.
        assertEquals(2, app.getRecordItemModelLists().size());
    }

    @Test
    public void onlyPublicRecordsShowTheEmptyText() throws Exception {
        MainActivity main = startApp();
        // The only record is public, so the grid has no cell and falls back to its empty text.
        record("所有人", "2023-01-01 10:00:00");
        MyKinShipActivity grid = openMyRecords(main);
        assertEquals("暂无录音", cells(grid));
        assertEquals(View.VISIBLE, grid.tv_no_data_sound.getVisibility());
    }
}
