// Stand-in for the recorder library com.zlw.main.recorderlib (not served): only the recorder's
// states, which RecordManager reports to RecordStateListener.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
