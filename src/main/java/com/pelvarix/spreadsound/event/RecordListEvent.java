/*
 * Holds a change code and one or two records for MyRecordsActivity. The two-argument constructor
 * leaves object_old null, so only codes built with three arguments carry a replaced record.
 */
package com.pelvarix.spreadsound.event;

import com.pelvarix.spreadsound.model.RecordItemModel;

/**
 * Tells MyRecordsActivity that its list changed. Codes in use: 17 (remove object) and 18 (object
 * replaces object_old).
 */
public class RecordListEvent {

    private int code;
    private RecordItemModel object;
    private RecordItemModel object_old;

    public RecordListEvent(int code, RecordItemModel object) {
        this.code = code;
        this.object = object;
    }

    /**
     * Used when one record is swapped for another, as code 18 does: object is the new record and
     * object_old is the one it replaces.
     */
    public RecordListEvent(int code, RecordItemModel object, RecordItemModel object_old) {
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
