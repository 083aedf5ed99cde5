// Stand-in for the maker's permission library: runtime permissions and the settings pages.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class YYPerUtils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static void cameraThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, listener, Manifest.permission.CAMERA);
    }

    public static void image(Context context, String reason, OnPerListener listener) {
        if (Build.VERSION.SDK_INT >= 33) {
            check(context, reason, listener, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            check(context, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        check(context, reason, listener, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** All granted: success at once. Else asks (from an Activity) and reports false; the user taps again. */
    private static void check(Context context, String reason, OnPerListener listener, String... permissions) {
        if (granted(permissions)) {
            listener.result(true, "");
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, 1);
        }
        listener.result(false, reason);
    }

    private static boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (sApp.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSD() {
        return granted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sApp);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sApp.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sApp.startActivity(intent);
    }

    /**
     * Starting activities from the background: on stock Android an app that may draw over other
     * apps may also start activities from the background, so this is the overlay permission.
     */
    public static boolean hasBgOp() {
        return Settings.canDrawOverlays(sApp);
    }

    public static void gotoSettingByPackName(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
