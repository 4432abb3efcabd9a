/*
 * Starts a MediaPlayer as soon as it reports prepared and skips a null player; the activity passed
 * to the constructor is not kept.
 */
package app.mv.listener;

import android.media.MediaPlayer;

import com.kwai.mv.activity.QuoteChooseActivity;

public class QuotePlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public QuotePlayerPreparedListener(QuoteChooseActivity quoteChooseActivity) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
