// Stand-in for the maker's crop library: no crop screen, the whole frame is the crop. The picture
// is decoded and handed back; an undecodable file -> result(false, path, null).
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {
    private static final YYCutSDK ourInstance = new YYCutSDK();

    public static YYCutSDK getInstance(Context context) {
        return ourInstance;
    }

    private YYCutSDK() {
    }

    public void cut(String path, boolean freeStyle, CutShape cutShape, OnYYCutListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        listener.result(bitmap != null, path, bitmap);
    }

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String path, Bitmap bitmap);
    }
}
