package com.alvenor.mlzxing.HomeDouble;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alvenor.mlzxing.AD.MyApp;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.Util.ImgUtil;
import com.alvenor.mlzxing.Util.LayoutDialogUtil;

import java.io.IOException;

/**
 * The double-tap home screen: this app becomes the live wallpaper (DoubleWallpaperService), which
 * draws the user's previous wallpaper picture and opens the tool panel on a double tap.
 */
public class DoubleUtils {
    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    /**
     * True when the live wallpaper in use belongs to packageName.
     */
    public boolean isRunning(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && info.getPackageName().equals(packageName);
    }

    /**
     * Saves the current wallpaper picture for the service to draw, then asks the system to set this
     * app's live wallpaper.
     */
    public void open(Activity activity) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        Drawable drawable = null;
        try {
            drawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            // newer systems refuse to hand out the wallpaper picture
            e.printStackTrace();
        }
        String path = "";
        if (drawable != null) {
            path = ImgUtil.saveBitmpToAPPFile(drawableToBitmap(drawable), "double_wallpaper");
        }
        setSaveBitmap(activity, path);

        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, DoubleWallpaperService.class));
        activity.startActivity(intent);
    }

    /**
     * Puts the system wallpaper back.
     */
    public void stop() {
        try {
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * True once the user has confirmed the explanation.
     */
    public static boolean getShowTip(Context context) {
        return DataUtil.getShowTip(context);
    }

    public static void setShowTip(Context context, boolean show) {
        DataUtil.setShowTip(context, show);
    }

    /**
     * The picture the wallpaper service draws ("" for none).
     */
    public static void setSaveBitmap(Context context, String path) {
        DataUtil.setRecentBackFile(context, path);
    }

    /**
     * The explanation before turning it on. It cannot be dismissed without a choice, so the caller
     * always learns the answer.
     */
    public static void shwoTip(Context context, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(context, false, "温馨提示",
                "开启后，本应用会设置为动态壁纸（仍显示您当前的壁纸图片），在桌面空白处双击即可打开工具面板。",
                true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean sure) {
                        listener.result(sure);
                    }
                });
    }

    public interface OnResultClickListener {
        void result(boolean sure);
    }
}
