/*
 * Resumes page playback whenever the dialog it is set on gets cancelled.
 */
package app.mv;

import android.content.DialogInterface;

public class PageCancelListener implements DialogInterface.OnCancelListener {

    public final BrileDexPanel page;

    public PageCancelListener(BrileDexPanel page) {
        this.page = page;
    }

    @Override public void onCancel(DialogInterface dialog) {
        page.callback.resumePlay();
    }
}
