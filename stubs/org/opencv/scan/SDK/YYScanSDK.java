// Stand-in for the maker's document scan library. cameraScan() stands in for the scanning camera:
// the pages are the pictures in the device's DCIM/Camera folder, oldest first. filterImage() is a
// real filter: grayscale, then a contrast stretch from the image's own darkest to lightest value,
// which gives a black-on-white document look.
package org.opencv.scan.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import standin.CameraFolder;

public class YYScanSDK {
    private static final YYScanSDK ourInstance = new YYScanSDK();

    public static YYScanSDK getInstance() {
        return ourInstance;
    }

    private YYScanSDK() {
    }

    public void cameraScan(Context context, OnBitmapListResultListener listener) {
        List<Bitmap> pages = new ArrayList<>();
        File[] files = CameraFolder.files();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int c = Long.compare(a.lastModified(), b.lastModified());
                return c != 0 ? c : a.getName().compareTo(b.getName());
            }
        });
        for (File f : files) {
            Bitmap bitmap = f.isFile() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
            if (bitmap != null) {
                pages.add(bitmap);
            }
        }
        listener.result(!pages.isEmpty(), pages);
    }

    public void filterImage(Context context, String path, OnBitmapListResultListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, null);
            return;
        }
        Bitmap dest = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = dest.getWidth();
        int h = dest.getHeight();
        int[] pixels = new int[w * h];
        dest.getPixels(pixels, 0, w, 0, 0, w, h);
        int min = 255;
        int max = 0;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int lum = (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000;
            pixels[i] = lum;
            min = Math.min(min, lum);
            max = Math.max(max, lum);
        }
        int range = max - min;
        for (int i = 0; i < pixels.length; i++) {
            int v = range == 0 ? pixels[i] : (pixels[i] - min) * 255 / range;
            pixels[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
        }
        dest.setPixels(pixels, 0, w, 0, 0, w, h);
        List<Bitmap> result = new ArrayList<>();
        result.add(dest);
        listener.result(true, result);
    }

    public interface OnBitmapListResultListener {
        void result(boolean isSuccess, List<Bitmap> bitmapList);
    }
}
