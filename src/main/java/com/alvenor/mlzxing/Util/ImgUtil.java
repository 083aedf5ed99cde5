package com.alvenor.mlzxing.Util;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.alvenor.mlzxing.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures are saved in Pictures/mlzxing on external storage.
 */
public class ImgUtil {

    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        return saveBitmap(bitmap, name + ".png", Bitmap.CompressFormat.PNG);
    }

    public static String saveBitmpToAPPFileJPG(Bitmap bitmap, String name) {
        return saveBitmap(bitmap, name + ".jpg", Bitmap.CompressFormat.JPEG);
    }

    /**
     * Returns the file's absolute path, or "" when it could not be saved.
     */
    private static String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return "";
        }
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mlzxing");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(format, 100, out);
            out.flush();
            out.close();
            return saved ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Tells the media scanner about the file, so the gallery shows it.
     */
    public static void noticSystem(String path) {
        MediaScannerConnection.scanFile(MyApp.getContext(), new String[]{path}, null, null);
    }
}
