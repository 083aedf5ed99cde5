/*
 * Reports whether the running app is marked debuggable by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags, and returns false if the lookup throws.
 */
package com.alvenor.mlzxing.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
