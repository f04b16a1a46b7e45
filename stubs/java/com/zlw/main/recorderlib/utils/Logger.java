// Stand-in for the recorder library com.zlw.main.recorderlib (not served): its log helper.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
