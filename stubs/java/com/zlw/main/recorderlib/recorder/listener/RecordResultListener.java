// Stand-in for the recorder library com.zlw.main.recorderlib (not served): listener of RecordManager,
// called on the main looper.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
