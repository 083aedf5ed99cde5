package com.alvenor.mlzxing;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks; this
 * shadow replaces it (robolectric.properties) so the real WallpaperManager runs, except for the
 * live wallpaper in use: tests set liveWallpaper, clear() puts the system wallpaper back.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    public static WallpaperInfo liveWallpaper;

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return liveWallpaper;
    }

    @Implementation
    protected void clear() {
        liveWallpaper = null;
    }
}
