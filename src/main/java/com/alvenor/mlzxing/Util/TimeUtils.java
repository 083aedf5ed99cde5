package com.alvenor.mlzxing.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static int mCount = 0;

    /**
     * Today, e.g. "2024-05-01".
     */
    public static String getAlarmTimeDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * A new id on every call: the time to the millisecond plus a counter.
     */
    public static synchronized String createID() {
        mCount++;
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + mCount;
    }

    /**
     * Now, e.g. "2024-05-01 08:30:00".
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
