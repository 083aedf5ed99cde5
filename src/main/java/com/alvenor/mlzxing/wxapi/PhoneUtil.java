package com.alvenor.mlzxing.wxapi;

import android.content.Context;
import android.os.Build;

import com.alvenor.mlzxing.Util.DataUtil;

import java.util.UUID;

public class PhoneUtil {

    /**
     * A stable id for this install: made once (a UUID without dashes) and kept with
     * DataUtil.setUserID; it is the user id shown in the drawer and sent at login.
     */
    public static String getIMEI(Context context) {
        String id = DataUtil.getUserID(context);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            DataUtil.setUserID(context, id);
        }
        return id;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
