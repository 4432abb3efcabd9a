/*
 * RxJava consumer that ignores the emitted Long and sends the splash activity on to its main
 * screen, so each emission calls navigateToMain.
 */
package app.mv.listener;

import com.kwai.mv.activity.SplashActivity;

import io.reactivex.functions.Consumer;

public class SplashLoadListener implements Consumer<Long> {
    public final SplashActivity activity;

    public SplashLoadListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void accept(Long l) throws Exception {
        this.activity.navigateToMain();
    }
}
