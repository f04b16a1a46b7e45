package com.callenor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvarix.spreadsound.PSApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * Identifiers and facts about the device sent with the token registration.
 */
public class DeviceIdUtils {

    // Preference keys of the generated ids (SharedPreUtils keeps all values in one file).
    private static final String KEY_DEVICE_UUID = "deviceUuid";
    private static final String KEY_INSTALL_ID = "deviceInstallId";
    // Returned as ANDROID_ID by a batch of old devices, so it identifies nothing.
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    private static DeviceIdUtils deviceIdUtils;
    private String installId;

    public static synchronized DeviceIdUtils getInstance() {
        if (deviceIdUtils == null) {
            deviceIdUtils = new DeviceIdUtils();
        }
        return deviceIdUtils;
    }

    /**
     * Settings.Secure.ANDROID_ID when the device has a usable one; otherwise a random UUID that is
     * created once and kept in the preferences, so the value stays the same for this install.
     */
    public String getDeviceUniqueId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        return getStoredUuid(context, KEY_DEVICE_UUID);
    }

    /**
     * A random UUID created on the first call after installing and kept in the preferences of the
     * application, so it changes only when the app is reinstalled or its data is cleared.
     */
    public synchronized String getDeviceInstallId() {
        if (TextUtils.isEmpty(installId)) {
            installId = getStoredUuid(PSApplication.getInstance(), KEY_INSTALL_ID);
        }
        return installId;
    }

    private static String getStoredUuid(Context context, String key) {
        String value = SharedPreUtils.getInstanse().getKeyValue(context, key);
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            SharedPreUtils.getInstanse().putKeyValue(context, key, value);
        }
        return value;
    }

    /**
     * The language code of the default locale, e.g. "zh" or "en".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * versionCode of this app, or 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
