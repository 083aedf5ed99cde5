// Stand-in for the maker's photo picker library. camera() stands in for the device camera: the
// photo "taken" is the newest file in the device's DCIM/Camera folder; none there -> onCancel().
package com.youyi.yychosesdk.SDK;

import android.content.Context;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

import standin.CameraFolder;

public class YYChoseSDK {
    private static final YYChoseSDK ourInstance = new YYChoseSDK();

    public static YYChoseSDK getInstance(Context context) {
        return ourInstance;
    }

    private YYChoseSDK() {
    }

    public void camera(OnSelectListener listener) {
        File newest = CameraFolder.newest();
        if (newest == null) {
            listener.onCancel();
            return;
        }
        Photo photo = new Photo();
        photo.path = newest.getAbsolutePath();
        ArrayList<Photo> photoList = new ArrayList<>();
        photoList.add(photo);
        listener.onResult(photoList, true);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photoArrayList, boolean isOrgin);

        void onCancel();
    }
}
