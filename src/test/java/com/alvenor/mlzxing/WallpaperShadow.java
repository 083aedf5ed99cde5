package com.alvenor.mlzxing;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks; this empty
 * shadow replaces it (robolectric.properties) so the real WallpaperManager runs.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
}
