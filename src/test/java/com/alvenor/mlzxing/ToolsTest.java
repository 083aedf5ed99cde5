/*
 * Taps the home screen's tools under Robolectric and checks what each leaves behind: toasts,
 * dialogs, files under the public Pictures folder, media-scanner paths and started intents. A test
 * writes its input pictures with photo(), taps a tool by its label and then reads the shadows for
 * the outcome. The @Before method runs ahead of every test, so each one starts with storage
 * realigned, FileProvider's cache emptied, the camera granted and MainActivity open. install() and
 * activity() fill the shadow package manager for tools that look for a target app.
 */
package com.alvenor.mlzxing;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.alvenor.mlzxing.Activity.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolsTest extends AppTestBase {
    private MainActivity home;

    @Before
    public void cameraAllowed() throws Exception {
        // Robolectric keeps external storage's root apart from its public folders, and a new one per
        // test while FileProvider keeps the roots it found first; a device does neither.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // sCache is a private static field read by reflection; if it is renamed, getDeclaredField
        // throws and every test here fails in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Granted before home() so the activity starts with the camera allowed; one test later
        // denies it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home = home();
    }

    private void photo(String name, Bitmap bitmap) throws Exception {
        // PNG is lossless and ignores the quality argument, so later asserts can compare exact
        // colours.
        FileOutputStream out = new FileOutputStream(new File(cameraDir(), name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static Bitmap filled(int color) {
        // 40 by 30 pixels; the share test checks this width of 40 on the image it gets back.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static File[] saved() {
        // listFiles gives null when this folder does not exist, so a caller's length check then
        // throws.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlzxing").listFiles();
        return files;
    }

    private void install(String pkg) {
        // A bare PackageInfo with no activities, enough for an is-installed check only.
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private ComponentName activity(String pkg, String cls) {
        ComponentName c = new ComponentName(pkg, cls);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        return c;
    }

    @Test
    public void scanOnePageSavesItFiltered() throws Exception {
        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Left half grey 100 (0xFF646464); columns 20 to 39 are then overwritten with grey 150
        // (0xFF969696), stride 20 from x 20.
        page.eraseColor(0xFF646464);
        int[] right = new int[20 * 30];
        Arrays.fill(right, 0xFF969696);
        page.setPixels(right, 0, 20, 20, 0, 20, 30);
        photo("page.png", page);
        tapTool(home, "文档扫描");
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        // The result sits beside temp.png, and listFiles order is not fixed, so the file not named
        // temp.png is taken.
        assertEquals(2, files.length);
        File out = files[0].getName().equals("temp.png") ? files[1] : files[0];
        Bitmap filtered = BitmapFactory.decodeFile(out.getPath());
        // The darker left half becomes black and the lighter right half white: (5,5) reads
        // 0xFF000000 and (35,5) reads 0xFFFFFFFF.
        assertEquals(0xFF000000, filtered.getPixel(5, 5));
        assertEquals(0xFFFFFFFF, filtered.getPixel(35, 5));
        assertEquals(Collections.singleton(out.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void scanSeveralPagesSavesEachAsItIsBehindTheLoadingDialog() throws Exception {
        photo("a.png", filled(0xFFFF0000));
        photo("b.png", filled(0xFF0000FF));
        // Giving a.png a modification time of 1000 ms makes it the older photo, expected as page
        // _0 (red), with b.png as _1 (blue).
        new File(cameraDir(), "a.png").setLastModified(1000);
        tapTool(home, "文档扫描");
        // Read right after the tap, before waitFor lets saving finish, so the latest dialog is the
        // loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(texts(loading.getWindow().getDecorView()).contains("保存中……"));
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog must be gone once the success toast has appeared.
        assertFalse(loading.isShowing());
        File[] files = saved();
        assertEquals(2, files.length);
        // Arrays.asList is backed by the array, so reversing it reorders files in place and puts
        // _0 first.
        if (files[0].getName().endsWith("_1.png")) {
            Collections.reverse(Arrays.asList(files));
        }
        assertTrue(files[0].getName().endsWith("_0.png") && files[1].getName().endsWith("_1.png"));
        assertEquals(0xFFFF0000, BitmapFactory.decodeFile(files[0].getPath()).getPixel(3, 3));
        assertEquals(0xFF0000FF, BitmapFactory.decodeFile(files[1].getPath()).getPixel(3, 3));
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    @Test
    public void photoShoppingSharesTheCroppedJpgToTheAppsScreen() throws Exception {
        photo("p.png", filled(0xFF00FF00));
        String[][] apps = {{"拍照购物(京东)", "com.jingdong.app.mall", "com.jingdong.app.mall.open.PhotoBuyActivity"},
                {"拍照购物(淘宝)", "com.taobao.taobao", "com.etao.feimagesearch.IrpActivity"},
                {"拍照收藏(微信)", "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI"}};
        for (String[] a : apps) {
            install(a[1]);
            ComponentName target = activity(a[1], a[2]);
            tapTool(home, a[0]);
            // getNextStartedActivity pops the queue, so each round reads the intent its own tap
            // started.
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(target, send.getComponent());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The regex drops the last path segment, so only the authority and the pictures root
            // are compared, whatever the file name is.
            assertEquals("content://com.alvenor.mlzxing.fileprovider/pictures/", uri.toString().replaceAll("[^/]*$", ""));
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reading through the content resolver proves FileProvider serves the file; decoding
            // fills o.outMimeType.
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                assertEquals(40, BitmapFactory.decodeStream(in, null, o).getWidth());
            }
            assertEquals("image/jpeg", o.outMimeType);
        }
    }

    @Test
    public void photoShoppingNeedsTheAppTheCameraAndAShareScreen() throws Exception {
        photo("p.png", filled(0xFF00FF00));
        tapTool(home, "拍照购物(京东)");
        assertEquals("请先安装京东！", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        tapTool(home, "拍照收藏(微信)");
        assertEquals("缺少相机权限！", ShadowToast.getTextOfLatestToast());
        // Robolectric records the permission request as a started activity whose extra lists the
        // requested permissions; only the camera is asked for.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        assertNull(shadowOf(app).getNextStartedActivity());
        // No activity takes the share (Robolectric's chooser resolves nothing with checkActivities).
        install("com.taobao.taobao");
        // The package is installed and the camera granted, so the only thing still missing is a
        // screen that takes the share.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).checkActivities(true);
        tapTool(home, "拍照购物(淘宝)");
        assertEquals("此手机不支持！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrScanShowsTheCodeAndCopiesIt() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("https://example.org/qr", BarcodeFormat.QR_CODE, 120, 120);
        int[] pixels = new int[120 * 120];
        // Row-major order: index i is column i % 120 and row i / 120, so i = 121 reads module (1,
        // 1). Set modules become black and the others white.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = m.get(i % 120, i / 120) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Bitmap qr = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        qr.setPixels(pixels, 0, 120, 0, 0, 120, 120);
        photo("qr.png", qr);
        tapTool(home, "通用二维码扫描");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("识别结果", shadowOf(dialog).getTitle().toString());
        assertEquals("https://example.org/qr", shadowOf(dialog).getMessage().toString());
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://example.org/qr", clipboard());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrScanOfAPictureWithoutCodeShowsNothing() throws Exception {
        photo("plain.png", filled(0xFF808080));
        tapTool(home, "通用二维码扫描");
        // With no code in the picture, the tool shows neither a dialog nor a toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Columns: tool label, package, the URI the tool must open (or null for a launcher intent),
     * and the app name used in the install toast.
     */
    private static final String[][] SCANNERS = {
            {"微信扫一扫", "com.tencent.mm", null, "微信"},
            {"支付宝扫一扫", "com.eg.android.AlipayGphone", "alipayqr://platformapi/startapp?saId=10000007", "支付宝"},
            {"京东扫一扫", "com.jingdong.app.mall", "openapp.jdmobile://virtual?params={\"category\":\"jump\",\"des\":\"saoasao\"}", "京东"},
            {"美团扫一扫", "com.sankuai.meituan", "imeituan://www.meituan.com/scanQRCode", "美团"},
            {"淘宝扫一扫", "com.taobao.taobao", "taobao://tb.cn/n/scancode", "淘宝"},
            {"B站扫一扫", "v.danmaku.bili", "bilibili://qrcode", "哔哩哔哩"},
            {"飞书扫一扫", "com.ss.android.lark", "feishu://applink.feishu.cn/client/qrcode/main", "飞书"},
            {"云闪付扫一扫", "com.unionpay", "upwallet://native/scanCode", "云闪付"}};

    @Test
    public void appScannersOpenTheirApp() {
        // With checks on, startActivity fails unless a registered filter matches, so each row adds
        // one before tapping.
        shadowOf(app).checkActivities(true);
        for (String[] s : SCANNERS) {
            install(s[1]);
            ComponentName c = activity(s[1], s[1] + ".Main");
            IntentFilter filter;
            // A null URI needs a MAIN/LAUNCHER filter; otherwise a VIEW filter on the URI's
            // scheme, such as alipayqr for the second row.
            if (s[2] == null) {
                filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
            } else {
                filter = new IntentFilter(Intent.ACTION_VIEW);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataScheme(Uri.parse(s[2]).getScheme());
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
            tapTool(home, s[0]);
            Intent started = shadowOf(app).getNextStartedActivity();
            // The label is the assert message, so a failure names its row.
            assertTrue(s[0], (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            if (s[2] == null) {
                assertEquals(c, started.getComponent());
                assertTrue(started.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(s[2], started.getDataString());
            }
        }
    }

    @Test
    public void appScannersWithoutTheAppOrAHandlerSayWhy() {
        tapTool(home, "美团扫一扫");
        assertEquals("请先安装美团！", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(true);
        for (int i = 0; i < SCANNERS.length; i++) {
            String[] s = SCANNERS[i];
            install(s[1]);
            tapTool(home, s[0]);
            // One toast came before the loop and each tap adds one, so after row i the count is i
            // + 2.
            assertEquals(i + 2, ShadowToast.shownToastCount());
            // With the package installed but no activity registered, the first two rows still show
            // the install toast with their app name; the rest show the generic
            // unsupported-shortcut toast.
            assertEquals(i < 2 ? "请先安装" + s[3] + "！" : "不支持此快捷方式,请检查是否已经安装目标应用！",
                    ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
