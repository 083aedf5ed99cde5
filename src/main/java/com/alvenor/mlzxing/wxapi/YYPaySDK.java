/*
 * Reads and writes the account state (session id, VIP flag, expiry text, login type and profile
 * fields) in one private preferences file. Each getter falls back to an empty string or false when
 * its key is absent. save and setVip write with commit, so the values are on disk before the call
 * returns. loginOut clears the whole file, which makes checkLogin open the login screen again.
 */
package com.alvenor.mlzxing.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.Util.ActivityUtil;

/**
 * The logged-in account, kept in the preferences file "YYPaySDK". An empty sessionID means not
 * logged in.
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE);
    }

    public static String getSessionID(Context context) {
        return sp(context).getString("sessionID", "");
    }

    public static boolean getVip(Context context) {
        return sp(context).getBoolean("vip", false);
    }

    public static boolean getLoginByWx(Context context) {
        return sp(context).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context context) {
        return sp(context).getString("wxNickName", "");
    }

    public static String getWxImg(Context context) {
        return sp(context).getString("wxImg", "");
    }

    public static String getOffTime(Context context) {
        return sp(context).getString("offTime", "");
    }

    /**
     * Stores a new login (this device, not WeChat).
     */
    public static void save(Context context, String sessionID, boolean vip, String offTime) {
        // Only the four keys written here change; wxNickName and wxImg keep whatever an earlier
        // write left.
        sp(context).edit().putString("sessionID", sessionID).putBoolean("loginByWx", false)
                .putBoolean("vip", vip).putString("offTime", offTime).commit();
    }

    public static void setVip(Context context, boolean vip, String offTime) {
        sp(context).edit().putBoolean("vip", vip).putString("offTime", offTime).commit();
    }

    /**
     * Returns true (and opens the login screen) when there is no session, false when logged in.
     */
    public boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(getSessionID(context))) {
            ActivityUtil.skipActivity(context, LoginActivity.class);
            return true;
        }
        return false;
    }

    public void loginOut() {
        // Uses the application context rather than a caller's, so no Activity is needed. clear
        // drops every key, and every getter then returns its default.
        sp(MyApp.getContext()).edit().clear().commit();
    }
}
