/*
 * Checks the double-tap feature in two parts. One is a home-screen switch that installs
 * DoubleWallpaperService as the live wallpaper. The other is the wallpaper engine, which opens a
 * panel of the double-tap tools on a quick second tap. The switch test walks through the refusals
 * in order (overlay permission, a confirm dialog, storage permissions) before the wallpaper
 * chooser opens. It then reads the switch state back on resume from the wallpaper that
 * WallpaperShadow reports.
 */
package com.alvenor.mlzxing;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Switch;

import com.alvenor.mlzxing.Activity.MainActivity;
import com.alvenor.mlzxing.HomeDouble.DoubleWallpaperService;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoubleTapTest extends AppTestBase {

    private void toggle(Switch sw) {
        sw.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void switchAsksForPermissionsThenStartsTheLiveWallpaperChooserAndStopsIt() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MyNameDetailView row = c.get().findViewById(R.id.id_double_layout);
        // The switch is the row's third child.
        Switch sw = (Switch) row.getChildAt(2);
        ShadowSettings.setCanDrawOverlays(false);
        toggle(sw);
        // Without the overlay permission, the toggle opens the overlay settings and the switch
        // falls back to off.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(sw.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        toggle(sw);
        // With overlay allowed a dialog asks first, and declining leaves the switch off.
        pressDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(sw.isChecked());

        toggle(sw);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        // Accepting without storage permissions shows the storage toast, and the switch stays off.
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());
        assertFalse(sw.isChecked());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The reset lets the null check below prove that no dialog appears once every permission
        // is held.
        ShadowAlertDialog.reset();
        toggle(sw);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, DoubleWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // the user picks it in the chooser

        Intent service = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // WallpaperShadow now reports this app's own wallpaper service as the current live
        // wallpaper, as if the user had picked it.
        WallpaperShadow.liveWallpaper = new WallpaperInfo(app, app.getPackageManager()
                .queryIntentServices(service, PackageManager.GET_META_DATA).get(0));
        // The switch is forced off so that only the resume can turn it on.
        row.setChecked(false);
        c.pause().resume();
        assertTrue(sw.isChecked());

        // Toggling again switches the feature off, and the next resume keeps the switch off.
        toggle(sw);
        c.pause().resume();
        assertFalse(sw.isChecked());
    }

    @Test
    public void doubleTapOnTheWallpaperOpensTheToolPanelAndATapStartsWeChat() {
        home();
        // Registers a launcher activity for package com.tencent.mm so the panel's first tool has
        // something to start.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        ComponentName ui = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ui);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ui, f);

        Dialog before = ShadowDialog.getLatestDialog();
        WallpaperService.Engine engine = Robolectric.setupService(DoubleWallpaperService.class).onCreateEngine();
        // Taps are compared by event time. The gap from 1000 to 2000 ms opens nothing, while the
        // tap 200 ms after that opens the panel.
        engine.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(before, ShadowDialog.getLatestDialog());
        engine.onTouchEvent(MotionEvent.obtain(0, 2200, MotionEvent.ACTION_UP, 5, 5, 0));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The panel's content view holds the grid directly. It lists only the three tools whose
        // double-tap switch is on by default.
        GridView grid = (GridView) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        String names = "";
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names += texts(grid.getAdapter().getView(i, null, grid));
        }
        assertEquals("微信扫一扫\n支付宝扫一扫\n美团扫一扫\n", names);
        // Tapping the first cell closes the panel and launches the registered activity with the
        // LauncherUI.From.Scaner.Shortcut extra set.
        grid.getAdapter().getView(0, null, grid).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(panel.isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ui, started.getComponent());
        assertTrue(started.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
    }
}
