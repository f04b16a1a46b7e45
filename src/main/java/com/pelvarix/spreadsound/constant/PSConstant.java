package com.pelvarix.spreadsound.constant;

import android.Manifest;

public class PSConstant {
    /**
     * The app's server. It points at the server stand-in on this machine (stubs/java/standin).
     */
    public static final String BASE_URL = "http://127.0.0.1:8686/";

    /**
     * Asked for at startup by MainActivity.audioPermission.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
}
