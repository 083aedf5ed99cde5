package com.alvenor.mlzxing;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alvenor.mlzxing.AD.ADSDK;
import com.alvenor.mlzxing.Activity.MainActivity;
import com.alvenor.mlzxing.Tool.OCR.ToolOCRSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the stand-in server, a debug build, and small helpers that act as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected StandInServer server;

    @Before
    public void startHost() {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        server = StandInServer.start();
        ADSDK.HOST = server.url();
        ToolOCRSDK.TRANSLATE_URL = server.url() + "/api/trans/vip/translate";
        StandInServer.setPaid(false);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    protected MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the home grid's cell whose name is the given text. */
    protected void tapTool(MainActivity home, String name) {
        GridView grid = home.findViewById(R.id.id_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.id_name)).getText())) {
                cell.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** Idles the main looper until the condition holds (background work posts back to it). */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Presses a button of the dialog on top (LayoutDialogUtil's AlertDialog) as a user would. */
    protected void pressDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected String clipboard() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The camera stand-ins take their frames from this folder. */
    protected File cameraDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    /** Collects the texts of every shown TextView under the view. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                sb.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    sb.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
