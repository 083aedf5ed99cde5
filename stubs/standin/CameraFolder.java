// Stand-in for the device camera, shared by the picker, QR and document scan stand-ins: the
// pictures "taken" are the files in the device's DCIM/Camera folder.
package standin;

import android.os.Environment;

import java.io.File;

public class CameraFolder {

    /** The folder's entries; none when the folder is missing. */
    public static File[] files() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    /** The newest file, or null when there is none. */
    public static File newest() {
        File newest = null;
        for (File f : files()) {
            if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                newest = f;
            }
        }
        return newest;
    }
}
