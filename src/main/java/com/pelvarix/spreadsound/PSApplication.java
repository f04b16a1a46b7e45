package com.pelvarix.spreadsound;

import android.app.Application;
import android.util.DisplayMetrics;

import com.pelvarix.spreadsound.db.RecordDB;
import com.pelvarix.spreadsound.model.RecordItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the record lists the screens share: the device's stored records (RecordDB), the server's
 * list of the user's records, and both grouped by target name. Public records are saved with the
 * target name "所有人".
 */
public class PSApplication extends Application {
    private static PSApplication instance;
    private static int screnW;
    private static int screnH;

    private List<RecordItemModel> recordItemModelLists = new ArrayList<>();
    private List<RecordItemModel> onLineLists = new ArrayList<>();
    private Map<String, List<RecordItemModel>> recordMap = new LinkedHashMap<>();

    public static PSApplication getInstance() {
        return instance;
    }

    public static int getScrenW() {
        return screnW;
    }

    public static int getScrenH() {
        return screnH;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screnW = metrics.widthPixels;
        screnH = metrics.heightPixels;
    }

    /**
     * Reloads the stored records and groups them with the server's list by target name, newest
     * first. A record on both sides (same oid) is taken from the device, which knows its file.
     */
    public synchronized void initRecordModelLists() {
        recordItemModelLists = RecordDB.getInstance().getRecordList();
        List<RecordItemModel> all = new ArrayList<>(recordItemModelLists);
        for (RecordItemModel online : onLineLists) {
            if (indexOfOid(recordItemModelLists, online.getOid()) < 0) {
                all.add(online);
            }
        }
        Collections.sort(all);
        Map<String, List<RecordItemModel>> map = new LinkedHashMap<>();
        for (RecordItemModel model : all) {
            List<RecordItemModel> list = map.get(model.getTargetName());
            if (list == null) {
                list = new ArrayList<>();
                map.put(model.getTargetName(), list);
            }
            list.add(model);
        }
        recordMap = map;
    }

    public synchronized List<RecordItemModel> getRecordItemModelLists() {
        return recordItemModelLists;
    }

    public synchronized Map<String, List<RecordItemModel>> getRecordMap() {
        return recordMap;
    }

    /**
     * The user's records as the server lists them.
     */
    public synchronized void onLineDate(List<RecordItemModel> list) {
        onLineLists = new ArrayList<>(list);
    }

    public synchronized void addRecordModelLists(RecordItemModel model) {
        RecordDB.getInstance().addRecord(model);
        initRecordModelLists();
    }

    public synchronized void updateRecordModelLists(RecordItemModel oldModel, RecordItemModel model) {
        RecordDB.getInstance().updateRecord(model);
        int i = indexOfOid(onLineLists, oldModel.getOid());
        if (i >= 0) {
            onLineLists.set(i, model);
        }
        initRecordModelLists();
    }

    public synchronized void deleteRecordModelLists(RecordItemModel model) {
        RecordDB.getInstance().deleteRecord(model);
        int i = indexOfOid(onLineLists, model.getOid());
        if (i >= 0) {
            onLineLists.remove(i);
        }
        initRecordModelLists();
    }

    private static int indexOfOid(List<RecordItemModel> list, int oid) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOid() == oid) {
                return i;
            }
        }
        return -1;
    }
}
