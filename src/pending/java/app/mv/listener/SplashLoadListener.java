package app.mv.listener;

import com.kwai.mv.activity.SplashActivity;

import j0.a.d0.g;

public class SplashLoadListener implements g<Long> {
    public final SplashActivity activity;

    public SplashLoadListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(Long l) throws Exception {
        // The Long value is ignored; any emission sends the splash to main.
        SplashActivity.goToMain(this.activity);
    }
}
