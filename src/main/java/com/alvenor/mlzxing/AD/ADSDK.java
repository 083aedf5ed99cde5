package com.alvenor.mlzxing.AD;

import android.content.Context;

/**
 * Settings of the app's servers plus the ad entry point. The ad network is not rebuilt here:
 * showAD is a plain stand-in that shows nothing and reports the ad as watched.
 */
public class ADSDK {
    /**
     * When true, no ads and no account panel (the channel build without ads).
     */
    public static boolean mIsGDT = false;
    /**
     * The app's web and account server (pages, login, VIP). Runs point it at the stand-in.
     */
    public static String HOST = "https://app.alvenor.example";
    /**
     * Prefix of the app's files in shared storage.
     */
    public static String appFlag = "mlzxing_";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void showAD(Context context, boolean b, OnADFinishListener onADFinishListener) {
        // Stand-in for the ad network: nothing is shown, the ad counts as watched at once.
        if (onADFinishListener != null) {
            onADFinishListener.result(true);
        }
    }

    public interface OnADFinishListener {
        void result(boolean success);
    }
}
