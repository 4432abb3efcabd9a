/*
 * Resumes page playback when the dialog it is attached to is cancelled, for example by a back
 * press.
 */
package app.mv;

import android.content.DialogInterface;

public class MusicCancelListener implements DialogInterface.OnCancelListener {

    public final BrileDexPanel page;

    public MusicCancelListener(BrileDexPanel page) {
        this.page = page;
    }

    @Override public void onCancel(DialogInterface dialog) {
        page.callback.resumePlay();
    }
}
