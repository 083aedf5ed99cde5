// Stand-in for the maker's QR/barcode scanner library. The camera frame is the newest picture in
// the device's DCIM/Camera folder; decoding is real, with ZXing core. No code or no picture -> "".
package com.ZxindSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import standin.CameraFolder;

public class ZxingSdk {
    private static final ZxingSdk ourInstance = new ZxingSdk();

    public static ZxingSdk getInstance(Context context) {
        return ourInstance;
    }

    private ZxingSdk() {
    }

    public void startScan(boolean showAlbum, OnZxingResultListener listener) {
        File newest = CameraFolder.newest();
        Bitmap bitmap = newest == null ? null : BitmapFactory.decodeFile(newest.getAbsolutePath());
        if (bitmap == null) {
            listener.result("");
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String res;
        try {
            res = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (NotFoundException e) {
            res = "";
        }
        listener.result(res);
    }

    public interface OnZxingResultListener {
        void result(String res);
    }
}
