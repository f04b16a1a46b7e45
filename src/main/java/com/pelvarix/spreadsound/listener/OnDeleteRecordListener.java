/*
 * Declares one callback that hands over a position and the RecordItemModel given for it.
 */
package com.pelvarix.spreadsound.listener;

import com.pelvarix.spreadsound.model.RecordItemModel;

public interface OnDeleteRecordListener {
    void onDeleteRecord(int position, RecordItemModel model);

}
