package com.callenor.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Date, duration, size and phone number helpers. Dates use the default time zone; the
 * SimpleDateFormat instances are created per call because they are not thread-safe.
 */
public class DateUtils {

    // The format of createdAt and of the festival dates, e.g. 2020-02-11 00:02:24.
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // Mainland mobile numbers: 11 digits, starting 13 to 19.
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getNowTimeString() {
        return getLongTime2String(System.currentTimeMillis());
    }

    public static String getLongTime2String(long time) {
        return getTimeString(new Date(time), TIME_FORMAT);
    }

    /**
     * Milliseconds of a TIME_FORMAT string. Null or empty text throws ParseException too, so
     * callers that sort by it only have one exception to handle.
     */
    public static long getTimeLong(String time) throws ParseException {
        return getStr2Date(time, TIME_FORMAT).getTime();
    }

    public static Date getStr2Date(String time, String format) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            throw new ParseException("empty date", 0);
        }
        return new SimpleDateFormat(format, Locale.CHINA).parse(time);
    }

    public static String getTimeString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Milliseconds as "mm:ss", e.g. 0 gives "00:00" and 83000 gives "01:23". From one hour up the
     * hours are shown in front: 3723000 gives "1:02:03". Negative values count as 0.
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(timeMs, 0) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Seconds as "mm:ss", the same text as stringForTime for the same length of time.
     */
    public static String stringForTimeS(int seconds) {
        return stringForTime(seconds * 1000L);
    }

    /**
     * Bytes as megabytes above 1 MiB and as kilobytes otherwise, e.g. 2048 gives "2.00KB" and
     * 1572864 gives "1.50M". Formatting follows the default locale, as in ToSayActivity.
     */
    public static String sizeFormatNum2String(int size) {
        if (size > (1024 * 1024)) {
            return String.format("%.2f", size / (1024d * 1024d)) + "M";
        }
        return String.format("%.2f", size / 1024d) + "KB";
    }

    /**
     * True for an 11-digit mainland mobile number such as 13812345678. Null, spaces, a "+86"
     * prefix or any other length give false.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }
}
