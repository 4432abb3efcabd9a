// Stands in for the quote-recording upload service, whose server can't be reached here: it logs
// the zip it was handed, which stays in the cache folder.
package app.upload.audio;

import android.util.Log;

public final class AudioUploader {
    private AudioUploader() {
    }

    public static void upload(long id, String zipPath) {
        Log.i("AudioUploader", "recording upload " + id + ": " + zipPath);
    }
}
