/*
 * Entry screen that leads to the home screen. On devices whose manufacturer is "xiaomi" it shows a
 * layout and subscribes a SplashLoadListener to a 2-second timer; elsewhere it opens home at once.
 * It counts startups in preferences and preloads ad slots.
 */
package com.kwai.mv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import app.BaseActivity;
import app.LayoutIds;
import app.ad.preload.AdPreloader;
import app.experiment.ExperimentConfig;
import app.flavor.AccountUtils;
import app.resources2.HomeRouter;
import app.resources2.HomeRouterImpl;
import app.mv.listener.SplashLoadListener;
import app.net.retrofit.RxSchedulers;
import app.mv.template.TemplateAdSlot;
import app.util.SettingsStore;
import app.service.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Guards navigateToMain so the home intent is started and the activity finished only once.
     */
    public boolean navigated = false;

    /**
     * Disposed in onDestroy so the timer listener is not called after the activity is gone.
     */
    private Disposable splashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            String manufacturer = AccountUtils.getManufacturer();
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                setContentView(LayoutIds.acticity_splash);
                // 2000ms
                splashTimer = Observable.timer(2, TimeUnit.SECONDS).observeOn(
                        RxSchedulers.mainScheduler).subscribe(new SplashLoadListener(this));
            } else {
                navigateToMain();
            }
            // && binds tighter than ||, so the count goes up when there is no saved state, or when
            // the intent has the LAUNCHER category.
            if (savedInstanceState == null
                    || getIntent() != null
                    && getIntent().getCategories() != null
                    && getIntent().getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                long count = SettingsStore.prefs.getLong("startup", 0L);
                SettingsStore.prefs.edit()
                        .putLong("startup", ++count)
                        .apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // something gone wrong
            finish();
        }
        // preload
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("isCold", 1);
        AdPreloader.instance.preload(TemplateAdSlot.NATIVE, arrayMap);
        AdPreloader.instance.preload(TemplateAdSlot.NATIVE_EXPLORE, arrayMap);
        // Banner type 1 preloads NATIVE_BANNER; any other value preloads BANNER_PHOTO_SELECTOR.
        if (ExperimentConfig.INSTANCE.getBannerAdType() == 1) {
            AdPreloader.instance.preload(TemplateAdSlot.NATIVE_BANNER, arrayMap);
        } else {
            AdPreloader.instance.preload(TemplateAdSlot.BANNER_PHOTO_SELECTOR, arrayMap);
        }
    }

    public final void navigateToMain() {
        if (navigated) {
            return;
        }
        navigated = true;
        HomeRouterImpl homeRoute = (HomeRouterImpl) ServiceLocator.get(HomeRouter.class);
        startActivity(homeRoute.createHomeIntent(this));
        finish();
    }

    @Override
    public void onDestroy() {
        if (splashTimer != null) {
            splashTimer.dispose();
            splashTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "SPLASH";
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }
}
