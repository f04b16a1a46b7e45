package com.pelvarix.spreadsound.event;

import com.pelvarix.spreadsound.model.RecordItemModel;

/**
 * Tells MyKinShipActivity that a record was added, moved to another target or deleted, so it
 * can adjust its per-person counts. Codes in use: 1 (saved), 17 (object replaces object_old),
 * 19 (object_old deleted).
 */
public class KinShipEvent {

    private int code;
    private RecordItemModel object;
    private RecordItemModel object_old;

    public KinShipEvent(int code, RecordItemModel object) {
        this.code = code;
        this.object = object;
    }

    public KinShipEvent(int code, RecordItemModel object, RecordItemModel object_old) {
        this.code = code;
        this.object = object;
        this.object_old = object_old;
    }

    public int getCode() {
        return code;
    }

    public RecordItemModel getObject() {
        return object;
    }

    public RecordItemModel getObject_old() {
        return object_old;
    }
}
