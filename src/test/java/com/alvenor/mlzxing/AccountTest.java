/*
 * Drives the home screen's drawer and account panel in Robolectric as a user would. It taps rows,
 * opens whichever activity the app started from its recorded intent, and brings the home screen
 * back to the front so it redraws from stored state. Login, payment and session checks go to the
 * StandInServer that AppTestBase starts, so their results arrive from a background thread and are
 * awaited with waitFor. StandInServer.setPaid decides whether a purchase succeeds; AppTestBase
 * resets it to unpaid before each test.
 */
package com.alvenor.mlzxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlzxing.Activity.AppHelpActivity;
import com.alvenor.mlzxing.Activity.MainActivity;
import com.alvenor.mlzxing.Activity.WebViewActivity;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.ZxingDev.ZxingDev001;
import com.alvenor.mlzxing.ZxingDev.ZxingDev002;
import com.alvenor.mlzxing.ZxingDev.ZxingDev007;
import com.alvenor.mlzxing.ZxingTool.ToolEnum;
import com.alvenor.mlzxing.wxapi.AboutUsActivity;
import com.alvenor.mlzxing.wxapi.DelUserActivity;
import com.alvenor.mlzxing.wxapi.LoginActivity;
import com.alvenor.mlzxing.wxapi.PayVIPActivity;
import com.alvenor.mlzxing.wxapi.PhoneUtil;
import com.alvenor.mlzxing.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {
    /**
     * Kept so back() can pause and resume the same activity; start() replaces both this and home.
     */
    private ActivityController<MainActivity> ctrl;
    private MainActivity home;

    /**
     * setup runs the lifecycle through resume, so the home screen's onResume work is done when
     * this returns. A second call builds a new home activity and points home at it.
     */
    private void start() {
        ctrl = Robolectric.buildActivity(MainActivity.class).setup();
        home = ctrl.get();
    }

    /** The home screen comes to the front again. */
    private void back() {
        // Pausing and resuming runs onResume again, where the home screen refreshes from stored
        // state. Idling the looper then runs what that work posted.
        ctrl.pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * All visible text of the login panel, one line per TextView, as texts gathers it. Hidden rows
     * add nothing, and the startsWith and equals checks rely on that.
     */
    private String panel() {
        return texts(view(R.id.id_login_layout));
    }

    /**
     * Takes the oldest started intent not yet read, so each call moves on to the next one; it
     * returns null when none is left.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen the app just started, checking which one it is. */
    private <T extends Activity> T next(Class<T> cls) {
        // Building the activity from the very intent passes its extras along, as a real start
        // would.
        Intent intent = started();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void login(LoginActivity login) {
        login.findViewById(R.id.id_login).performClick();
        // Login talks to the server on another thread; the login screen finishing marks it as
        // done.
        waitFor(login::isFinishing);
    }

    private AlertDialog expiredDialog() {
        // The session check answers from the server, so the dialog only shows some time after
        // start.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("已过期"));
        return dialog;
    }

    private String cell(GridView grid, int i) {
        // With no recycled view, getView builds a fresh cell, so its text reflects the adapter's
        // current data.
        return texts(grid.getAdapter().getView(i, null, grid)).trim();
    }

    @Test
    public void titleBarOpensTheDrawerAndTheToolChooserFeedsTheGrid() {
        start();
        TitleBarView bar = (TitleBarView) view(R.id.id_title_bar);
        // The test relies on the bar's first child opening the drawer and its third child opening
        // the tool chooser (ZxingDev007).
        bar.getChildAt(0).performClick();
        // Robolectric draws nothing, so step the slide as the draw pass would: clock past its end, then computeScroll.
        DrawerLayout drawer = (DrawerLayout) view(R.id.id_drawlayout);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        bar.getChildAt(2).performClick();
        GridView tools = next(ZxingDev007.class).findViewById(R.id.id_gridview);
        // Tapping the chooser's first tool hides it from the home grid. After back() the fresh
        // grid drops from 15 cells to 14 and starts with the second tool.
        tools.getAdapter().getView(0, null, tools).performClick();
        back();
        GridView grid = (GridView) view(R.id.id_gridview);
        assertEquals(14, grid.getAdapter().getCount());
        assertEquals(ToolEnum.values()[1].getActionName(), cell(grid, 0));
        // The chooser activity is still alive, so a second tap on the same cell turns the tool
        // back on, and it returns to the front of the grid.
        tools.getAdapter().getView(0, null, tools).performClick();
        back();
        assertEquals(ToolEnum.values()[0].getActionName(), cell((GridView) view(R.id.id_gridview), 0));
    }

    @Test
    public void firstLaunchTurnsOnTheThreeDoubleTapToolsOnce() {
        start();
        for (ToolEnum tool : ToolEnum.values()) {
            // Exactly these three tools start with the double-tap switch on; every other tool must
            // be off.
            boolean on = tool == ToolEnum.WxZxing || tool == ToolEnum.ZfbZxing || tool == ToolEnum.MtZxing;
            assertEquals(on, DataUtil.getShowToolDouble(app, tool));
        }
        // Turning one off and launching again shows that the defaults are written only on the
        // first launch.
        DataUtil.setShowToolDouble(app, ToolEnum.WxZxing, false);
        start();
        assertFalse(DataUtil.getShowToolDouble(app, ToolEnum.WxZxing));
    }

    @Test
    public void loginRowLogsThisDeviceInAndTheIdCanBeCopied() {
        start();
        // Logged out, the panel's first text is the login prompt, and the id, VIP, logout and
        // delete rows are hidden.
        assertTrue(panel().startsWith("登录账号\n"));
        for (int id : new int[]{R.id.id_user_id_layout, R.id.id_vip_layout, R.id.id_login_out, R.id.id_del_user}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        tap(R.id.id_login_layout);
        login(next(LoginActivity.class));
        back();
        // getIMEI returns the id already stored for this install, which is the one login sent and
        // the panel shows.
        String id = PhoneUtil.getIMEI(app);
        // Logged in, the panel shows the brand and model joined by a carriage return, then the id,
        // then the "普通用户" label.
        assertEquals(Build.BRAND + "\r" + Build.MODEL + "\n" + id + "\n普通用户\n", panel());
        for (int v : new int[]{R.id.id_vip_layout, R.id.id_login_out, R.id.id_del_user}) {
            assertEquals(View.VISIBLE, view(v).getVisibility());
        }
        tap(R.id.id_user_id_copy);
        assertEquals(id, clipboard());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipEntryNeedsLoginAndVipComesOnlyWhenBillingSaysPaid() {
        start();
        tap(R.id.id_vip_layout); // hidden while logged out; its click still guards with the login
        login(next(LoginActivity.class));
        back();
        tap(R.id.id_vip_layout);
        PayVIPActivity pay = next(PayVIPActivity.class);
        // The server starts unpaid, so the first purchase is refused: the toast shows the returned
        // message, no VIP is stored and the screen stays open.
        pay.findViewById(R.id.id_pay).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(YYPaySDK.getVip(app));
        assertFalse(pay.isFinishing());
        // Once the server reports paid, the same button succeeds and the screen finishes.
        StandInServer.setPaid(true);
        pay.findViewById(R.id.id_pay).performClick();
        waitFor(pay::isFinishing);
        back();
        // The panel refreshes asynchronously after the screen returns, so the check waits for an
        // expiry of today plus one year.
        waitFor(() -> panel().endsWith("到期时间：" + LocalDate.now().plusYears(1) + "\n"));
        // With VIP the badge shows and the buy row hides.
        assertEquals(View.VISIBLE, view(R.id.id_vip_yes).getVisibility());
        assertEquals(View.GONE, view(R.id.id_vip_layout).getVisibility());
    }

    @Test
    public void offlineVipDateStartingWith21ShowsPermanentMembership() {
        // With no active network the panel shows what is stored. An expiry beginning with "21",
        // here "2199-12-31", is shown as "永久会员" instead of the date.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        YYPaySDK.save(app, "offline", true, "2199-12-31");
        start();
        assertTrue(panel().endsWith("到期时间：永久会员\n"));
        assertEquals(View.VISIBLE, view(R.id.id_vip_yes).getVisibility());
        assertEquals(View.GONE, view(R.id.id_vip_layout).getVisibility());
    }

    @Test
    public void sessionTheServerForgotAsksToLogInAgainOrExits() {
        // The server does not know this session id. On start the check fails, the panel falls back
        // to the login prompt, and a dialog offers to log in again or to exit.
        YYPaySDK.save(app, "forgotten", false, "");
        start();
        AlertDialog dialog = expiredDialog();
        assertTrue(panel().startsWith("登录账号\n"));
        assertEquals("重新登录", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button opens the login screen and leaves the home screen running.
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(home.isFinishing());

        // The session is saved again before a second start so that the dialog appears once more.
        // Its negative button finishes the home screen.
        YYPaySDK.save(app, "forgotten", false, "");
        start();
        assertEquals("退出系统", expiredDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        pressDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutAndAccountDeletion() {
        // Logging in before start makes the home screen open logged in.
        login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        start();
        // Logout asks for confirmation; the positive button clears the stored session.
        tap(R.id.id_login_out);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", YYPaySDK.getSessionID(app));
        assertTrue(panel().startsWith("登录账号\n"));

        login(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Kept so the same session can be restored after the account is deleted.
        String session = YYPaySDK.getSessionID(app);
        back();
        tap(R.id.id_del_user);
        DelUserActivity del = next(DelUserActivity.class);
        // Deletion also confirms in a dialog, then waits on the server before the screen closes
        // and the session is cleared.
        del.findViewById(R.id.id_del).performClick();
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        waitFor(del::isFinishing);
        assertEquals("", YYPaySDK.getSessionID(app));
        // Restoring the deleted session shows that the server no longer accepts it, because the
        // next start raises the expired dialog.
        YYPaySDK.save(app, session, false, "");
        start();
        expiredDialog();
    }

    @Test
    public void aboutAndTheTwoPagesOpenTheirScreens() {
        start();
        tap(R.id.id_about_us);
        AboutUsActivity about = next(AboutUsActivity.class);
        // The about screen shows the app name and "版本号：1.0.0" as consecutive lines.
        assertTrue(texts(about.getWindow().getDecorView()).contains("扫一扫工具箱\n版本号：1.0.0"));
        page(R.id.id_server, "《服务协议》", "/server.html");
        page(R.id.id_private, "《隐私政策》", "/private.html");
    }

    /**
     * Each page row opens WebViewActivity with the row's title and loads the given path from the
     * server's base URL. The bar's second child holds the title text.
     */
    private void page(int row, String title, String path) {
        tap(row);
        WebViewActivity web = next(WebViewActivity.class);
        TitleBarView bar = web.findViewById(R.id.id_title_bar);
        assertEquals(title, ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals(server.url() + path, shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }

    @Test
    public void updateFeedbackShareAndExitRows() {
        start();
        // The update row ends with the current version. Tapping it opens this package's store page
        // through a market: link.
        assertTrue(texts(view(R.id.id_bt_update)).endsWith("当前版本1.0.0\n"));
        tap(R.id.id_bt_update);
        assertEquals("market://details?id=com.alvenor.mlzxing", started().getDataString());

        tap(R.id.id_bt_quetion);
        Intent mail = started();
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The feedback mail body must carry the device details, the install id and three string
        // resources; the subject must begin with a fourth.
        for (String s : new String[]{Build.BRAND, Build.MODEL, "Android" + Build.VERSION.RELEASE, PhoneUtil.getIMEI(app),
                home.getString(R.string.pbb), home.getString(R.string.pdn), home.getString(R.string.qsn)}) {
            assertTrue(s, body.contains(s));
        }
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(home.getString(R.string.bmd)));

        tap(R.id.id_bt_share);
        Intent share = started();
        // Share wraps a send intent in a chooser, and the link inside ends with this package name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent link = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=com.alvenor.mlzxing"));

        // A second activity is opened so the exit check proves that every open activity finishes,
        // not just home.
        Activity other = Robolectric.buildActivity(AppHelpActivity.class).setup().get();
        tap(R.id.id_bt_exit);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing() && other.isFinishing());
    }

    @Test
    public void helpListsEveryToolWithItsDescription() {
        start();
        tap(R.id.id_help);
        ListView list = next(AppHelpActivity.class).findViewById(R.id.id_listview);
        // The help list has one row per ToolEnum value, in declaration order, and each row shows
        // the tool's name and remark.
        assertEquals(ToolEnum.values().length, list.getAdapter().getCount());
        for (ToolEnum tool : ToolEnum.values()) {
            assertEquals(tool.getActionName() + "\n" + tool.getActionRemark() + "\n",
                    texts(list.getAdapter().getView(tool.ordinal(), null, list)));
        }
    }

    @Test
    public void backgroundPopupTipShowsOnlyWhileThePermissionIsMissing() {
        // Without the draw-over-apps permission the tip row shows. Its dialog leads to this app's
        // details settings, and once the permission is granted the row hides on the next resume.
        ShadowSettings.setCanDrawOverlays(false);
        start();
        assertEquals(View.VISIBLE, view(R.id.id_tip_layout).getVisibility());
        tap(R.id.id_tip_layout);
        assertEquals("操作提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.alvenor.mlzxing", settings.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        back();
        assertEquals(View.GONE, view(R.id.id_tip_layout).getVisibility());
    }

    @Test
    public void debugLongPressOnUpdateOpensBothDeveloperScreens() {
        start();
        // In this debug build a long press on the update row returns true and starts exactly two
        // developer screens, ZxingDev002 before ZxingDev001.
        assertTrue(view(R.id.id_bt_update).performLongClick());
        assertEquals(ZxingDev002.class.getName(), started().getComponent().getClassName());
        assertEquals(ZxingDev001.class.getName(), started().getComponent().getClassName());
        assertNull(started());
    }
}
