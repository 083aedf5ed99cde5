/*
 * Exercises text recognition and translation end to end. A photo drawn with java.awt is placed in
 * the camera folder, the tools are started from the home grid, and results come back through
 * ToolOCRSDK callbacks into the results list. Recognitions are limited per day by a count kept in
 * preferences and, while storage permission is held, in a JSON file under AndroidData; VIP skips
 * the limit. Translation requests go to TRANSLATE_URL, which AppTestBase points at the
 * StandInServer.
 */
package com.alvenor.mlzxing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alvenor.mlzxing.Activity.MainActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolLangEnum;
import com.alvenor.mlzxing.Tool.OCR.ToolLanguageActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolOCRResultActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolOCRSDK;
import com.alvenor.mlzxing.Util.DataUtil;
import com.alvenor.mlzxing.Util.TimeUtils;
import com.alvenor.mlzxing.wxapi.LoginActivity;
import com.alvenor.mlzxing.wxapi.PayVIPActivity;
import com.alvenor.mlzxing.wxapi.YYPaySDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OcrTranslateTest extends AppTestBase {
    /**
     * Every recognition callback appends here, so tests wait for the size to grow and read each
     * result by index.
     */
    private final List<String> results = new ArrayList<>();

    /** The photo the camera stand-in takes: "HELLO 2026" drawn with java.awt. */
    private String photo() throws Exception {
        // Headless mode lets java.awt draw without a display.
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(640, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        // The text is drawn in 72-point bold black on a white 640 by 200 canvas, with its baseline
        // at y 130.
        g.drawString("HELLO 2026", 30, 130);
        g.dispose();
        // The fixed name means each call overwrites the same file, whose path is returned for
        // direct recognitions.
        File f = new File(cameraDir(), "photo.png");
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** Taps the tool with the camera allowed and returns the screen it opens. */
    private Intent runTool(String name) throws Exception {
        photo();
        // The camera is granted before the tap so the tool goes straight to capture instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tapTool(home(), name);
        // Recognition runs off the main thread, so the next screen only appears after a wait.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts a recognition as the tools do and waits until it reports. */
    private void recognise(String path) {
        // Comparing with the size before the call makes the wait end on this call's result, not an
        // earlier one.
        int before = results.size();
        ToolOCRSDK.getInstance().startOCR(app, path, results::add);
        waitFor(() -> results.size() > before);
    }

    /** A call over the limit: the 温馨提示 dialog, nothing recognised. */
    private AlertDialog limited(String path) {
        int before = results.size();
        ToolOCRSDK.getInstance().startOCR(app, path, results::add);
        // The test expects a refused call to show its dialog after a single idle, with no result
        // added.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals(before, results.size());
        return dialog;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void ocrToolShowsTextAndPhotoAndCopiesProofreadsShares() throws Exception {
        Intent intent = runTool("提取文字");
        assertEquals("识别成功", toast());
        assertEquals(ToolOCRResultActivity.class.getName(), intent.getComponent().getClassName());
        // Each recognised photo is also copied into Pictures/mlzxing, so one run leaves exactly
        // one file.
        File copies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlzxing");
        assertEquals(1, copies.list().length);

        ActivityController<ToolOCRResultActivity> result = Robolectric.buildActivity(ToolOCRResultActivity.class, intent).setup();
        View screen = result.get().getWindow().getDecorView();
        String text = ((EditText) screen.findViewById(R.id.id_result)).getText().toString();
        assertTrue(text, text.contains("HELLO 2026"));
        ImageView img = screen.findViewById(R.id.id_img);
        // The photo loads into the view asynchronously.
        waitFor(() -> img.getDrawable() != null);

        click(screen, R.id.id_copy);
        // Copy puts the trimmed text on the clipboard.
        assertEquals(text.trim(), clipboard());
        assertEquals("已复制到剪切板！", toast());

        View line = screen.findViewById(R.id.id_line);
        // Proofread hides the photo and the divider together, and a second tap brings both back.
        click(screen, R.id.id_check);
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        click(screen, R.id.id_check);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());

        click(screen, R.id.id_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text.trim(), send.getStringExtra(Intent.EXTRA_TEXT));

        EditText box = screen.findViewById(R.id.id_result);
        box.setText("HELLO 2027");
        // Going through stop and restart must keep the user's edit rather than reload the
        // recognised text.
        result.pause().stop().restart().start().resume();
        assertEquals("HELLO 2027", box.getText().toString());
    }

    @Test
    public void ocrToolWithCameraDeniedStartsNothing() throws Exception {
        photo();
        // With the camera denied, the tap only requests the permission. After a half-second wait
        // no other screen has started and no copy folder exists.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MainActivity home = home();
        tapTool(home, "提取文字");
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlzxing").exists());
    }

    @Test
    public void sixthRecognitionOfTheDayAsksAndTheAdResetsTheCount() throws Exception {
        String path = photo();
        // Five recognitions fit into one day, so the sixth call is refused.
        for (int i = 0; i < 5; i++) {
            recognise(path);
        }
        limited(path);
        // After this button the day's count reads 0, and the held request runs and delivers the
        // sixth result.
        pressDialog(AlertDialog.BUTTON_NEGATIVE);   // 增加10次
        assertEquals(0, ToolOCRSDK.getAccountingNum(app, TimeUtils.getAlarmTimeDay()));
        waitFor(() -> results.size() == 6);
        assertTrue(results.get(5).contains("HELLO 2026"));
    }

    @Test
    public void vipIsNeverLimitedAndJoiningOpensLoginOrPayment() throws Exception {
        String path = photo();
        // The count is already at the limit of 5, so only the VIP flag lets this call through.
        ToolOCRSDK.setAccountingNum(app, TimeUtils.getAlarmTimeDay(), 5);
        YYPaySDK.save(app, "s1", true, "2099-01-01");
        recognise(path);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After logout the same count is refused. Joining then opens the login screen while no
        // session is stored, and the payment screen once a non-VIP session exists.
        YYPaySDK.getInstance().loginOut();
        limited(path);
        pressDialog(AlertDialog.BUTTON_POSITIVE);   // 开通会员
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        YYPaySDK.save(app, "s1", false, "");
        limited(path);
        pressDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PayVIPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoragePermissionTheDailyCountLivesInTheAndroidDataFile() throws Exception {
        String path = photo();
        String today = TimeUtils.getAlarmTimeDay();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory() + "/AndroidData", "mlzxing_ocr.jar");
        file.getParentFile().mkdirs();
        // The file holds a count of 9 for another day. Since its day differs, today's first call
        // proceeds and rewrites the file to today with num 1.
        Files.write(file.toPath(), "{\"day\":\"2000-01-01\",\"num\":9}".getBytes());
        recognise(path);   // another day's count does not limit today
        assertEquals("{\"day\":\"" + today + "\",\"num\":1}", new String(Files.readAllBytes(file.toPath())));
        // With the file at 5 for today the call is refused even though preferences hold 1, so the
        // file's count wins while storage is allowed.
        Files.write(file.toPath(), ("{\"day\":\"" + today + "\",\"num\":5}").getBytes());
        limited(path);     // the preferences say 1, the file says 5
    }

    @Test
    public void translateToolPicksSwapsCopiesAndTranslates() throws Exception {
        Intent intent = runTool("拍照翻译");
        assertEquals(ToolLanguageActivity.class.getName(), intent.getComponent().getClassName());
        View screen = Robolectric.buildActivity(ToolLanguageActivity.class, intent).setup().get().getWindow().getDecorView();
        EditText src = screen.findViewById(R.id.tv_res);
        EditText dst = screen.findViewById(R.id.tv_result);
        assertTrue(src.getText().toString().contains("HELLO 2026"));

        TextView from = screen.findViewById(R.id.id_from_lan);
        TextView to = screen.findViewById(R.id.id_to_lan);
        // Items 3 and 4 of the menu set the languages to jp and fra. The swap then exchanges both
        // the labels and the stored choices.
        pick(from, 3);
        pick(to, 4);
        assertEquals(ToolLangEnum.jp, DataUtil.getLangFrom(app));
        assertEquals(ToolLangEnum.fra, DataUtil.getLangTo(app));
        click(screen, R.id.id_change);
        assertEquals("法语", from.getText().toString());
        assertEquals("日语", to.getText().toString());
        assertEquals(ToolLangEnum.fra, DataUtil.getLangFrom(app));
        assertEquals(ToolLangEnum.jp, DataUtil.getLangTo(app));

        // Copy drops the trailing newline. The expected translation shows the ## separator as a
        // line break and starts with "[jp]", the target language after the swap.
        src.setText("HELLO##WORLD\n");
        click(screen, R.id.copy_res);
        assertEquals("HELLO##WORLD", clipboard());
        click(screen, R.id.id_start);
        waitFor(() -> dst.length() > 0);
        assertEquals("[jp] HELLO\nWORLD\n", dst.getText().toString());
        assertEquals("翻译成功！", toast());
        click(screen, R.id.copy_result);
        // Copying the result also drops its trailing newline.
        assertEquals("[jp] HELLO\nWORLD", clipboard());
    }

    private void pick(TextView field, int index) {
        field.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The menu offers nine languages. Picking an item sets the field's text to that item's
        // title.
        assertEquals(9, menu.size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(index));
        assertEquals(menu.getItem(index).getTitle().toString(), field.getText().toString());
    }

    @Test
    public void emptySourceWarnsAndSendsNothingAndAnUnansweringServerIsANetworkError() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves a URL where nothing is listening.
        ServerSocket closed = new ServerSocket(0);
        ToolOCRSDK.TRANSLATE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/api/trans/vip/translate";
        closed.close();
        // An empty ocrResult makes the screen open with an empty source box.
        DataUtil.ocrResult = "";
        View screen = Robolectric.buildActivity(ToolLanguageActivity.class).setup().get().getWindow().getDecorView();
        click(screen, R.id.id_start);
        assertEquals("翻译内容不能为空！", toast());
        // The toast is unchanged after the wait, which shows that no request was sent for the
        // empty text.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals("翻译内容不能为空！", toast());   // no request, so no network error follows

        ((EditText) screen.findViewById(R.id.tv_res)).setText("HELLO");
        click(screen, R.id.id_start);
        // With text present, the request fails to connect, and the screen reports a network error.
        waitFor(() -> "网络错误！".equals(toast()));
    }
}
