/*
 * Dialog base that writes a detected or picked country code into messageView. On show it runs a
 * CountryDetector on the IO scheduler and registers with EventBus for CountryCodeEvent messages;
 * dismiss unregisters, so events are received only between show and dismiss.
 */
package com.kwai.mv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.country.picker.event.CountryCodeEvent;
import app.net.retrofit.RxSchedulers;
import app.util.CountryDetector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPhoneDialog extends Dialog {
    public TextView messageView;

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountryCodeEvent countryEvent) {
        // messageView is not assigned in this class, so the null check covers events that arrive
        // while it is unset.
        if (messageView != null && countryEvent != null) {
            messageView.setText(countryEvent.countryCode);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            RxSchedulers.ioScheduler.scheduleDirect(new CountryDetector(getContext(), new CountryDetector.Listener() {
                @Override
                public void onCountryDetected(String country) {
                    // Detection finishes asynchronously, so a result that arrives after the dialog
                    // closed is dropped.
                    if (!isShowing()) {
                        return;
                    }
                    messageView.setText(country);
                }
            }));
            // Registration is guarded because EventBus throws when the same subscriber registers
            // twice, which repeated show calls would otherwise cause.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected EnterPhoneDialog(Context context) {
        super(context);
    }
}
