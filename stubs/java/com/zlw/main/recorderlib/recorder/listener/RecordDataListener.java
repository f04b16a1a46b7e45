// Stand-in for the recorder library com.zlw.main.recorderlib (not served): listener of RecordManager,
// called on the main looper.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
