/*
 * Asks the Android media scanner to scan the external storage root, reporting completed paths to
 * the given listener.
 */
package app.media.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.AppContext;

public class MediaScanHelper {
    public static final Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");

    public static void scanExternalStorage(MediaScannerConnection.OnScanCompletedListener listener) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Any throwable is printed and swallowed, so the caller gets no error and the listener
            // may never run.
            MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, listener);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }
}
