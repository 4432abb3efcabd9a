/*
 * Login dialog that takes a phone number with a country code and also offers Google and Facebook
 * sign-in, reporting through the LoginCallback it is given. The constructor inflates the layout
 * and builds a privacy line whose policy title is coloured and clickable. It then gives each
 * control a listener object that holds this dialog, and the send-code button and the dismiss
 * listener share one PhoneLoginCallbackForwarder. Showing starts country detection and registers
 * with EventBus for country picks, and dismissing unregisters. startPrivacyPolicy opens the policy
 * page through the pendant router, with a fixed page address in the global build and an entrance
 * tag otherwise.
 */
package com.kwai.mv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.country.picker.event.CountryCodeEvent;
import app.AppConfig;
import app.main.core.R;
import app.common.util.AppUtils;
import app.dialog.CancelClickListener;
import app.main.core.dialog.CountryCodeArrowClickListener;
import app.main.core.dialog.CountryCodeClickListener;
import app.dialog.EnterPhoneDismissListener;
import app.dialog.FacebookLoginClickListener;
import app.dialog.GoogleLoginClickListener;
import app.dialog.PhoneLoginCallbackForwarder;
import app.dialog.PhoneNumberTextWatcher;
import app.dialog.DismissClickListener;
import app.dialog.SendPhoneCodeClickListener;
import app.login.sdk.api.LoginCallback;
import app.net.retrofit.RxSchedulers;
import app.main.core.text.ColorClickableSpan;
import app.util.CountryDetector;
import app.util.ResourceUtils;
import app.util.SettingsStore;
import ext.core.app.pendant.PendantBizService;
import ext.core.app.pendant.PendantRouter;
import plugin.core.RouterService;
import app.service.ServiceLocator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterPhoneWithThirdPlatformDialog extends Dialog {

    public boolean submitting;
    public boolean thirdPartyEnabled = true;
    public TextView countryCodeView;
    public EditText phoneNumberInput;
    public ImageView closeButton;
    public TextView okButton;
    public View facebookLoginLayout;
    public View googleLoginLayout;
    public TextView privacyText;

    public LoginCallback loginCallback;
    public String defaultPhone;
    public int titleResId;
    public Activity activity;
    public ImageView countryCodeArrow;
    public TextView titleView;

    public EnterPhoneWithThirdPlatformDialog(@NonNull final Activity activity, LoginCallback callback,
                                             int titleResId, String defaultPhone) {
        super(activity, R.style.MusicClipDialog);

        SettingsStore.getUserId();
        this.activity = activity;
        this.loginCallback = callback;
        this.defaultPhone = defaultPhone;
        this.titleResId = titleResId;
        // With no window there is no layout, so every view field stays null and no listener is
        // attached.
        if (getWindow() == null) {
            return;
        }

        setContentView(R.layout.dialog_enter_phone_with_thirdplatform);
        bindViews();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width is the screen width minus 90dp, centred; for example, a 1080px screen at 3x
            // density gives 810px.
            layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(90f);
            layoutParams.gravity = Gravity.CENTER;
        }

        setCancelable(true);
        // The back key dismisses the dialog, but touches outside its window do not.
        setCanceledOnTouchOutside(false);
        String privacyTextStr = getContext().getString(R.string.privacy_policy);
        // The agreement text holds a ${0} placeholder that is replaced by the policy title, e.g.
        // "Agree to ${0}" becomes "Agree to Privacy Policy", which the matcher below then finds.
        String privacyAgreementStr = getContext().getString(R.string.privacy_all).replace("${0}", privacyTextStr);
        // Global builds use a hard-coded colour; other builds use a colour resource.
        int privacyTextColor = AppConfig.isGlobalVersion ? Color.parseColor("#6d48fb") : ResourceUtils.getColor(R.color.color_5c9bff);
        // One DismissClickListener instance is shared by every matched span.
        DismissClickListener privacyClickListener = new DismissClickListener(this);
        SpannableString privacySpannable = new SpannableString(privacyAgreementStr);
        // Highlight every occurrence of the privacy policy title and make it clickable
        Matcher matcher = Pattern.compile(privacyTextStr).matcher(privacySpannable);
        // The title is compiled as a regular expression, so regex metacharacters in a translated
        // title are interpreted, not matched literally.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Each match gets two spans over the same range, one for colour and one clickable;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges outside them.
            privacySpannable.setSpan(new ForegroundColorSpan(privacyTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpannable.setSpan(new ColorClickableSpan(privacyClickListener, privacyTextColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        privacyText.setText(privacySpannable);
        // The transparent highlight hides the press background, and LinkMovementMethod is needed
        // for the clickable span to receive taps.
        privacyText.setHighlightColor(Color.TRANSPARENT);
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        countryCodeArrow.setOnClickListener(new CountryCodeArrowClickListener(this));

        countryCodeView.setOnClickListener(new CountryCodeClickListener(this));

        // One forwarder object is passed to both the send-code click listener and the dismiss
        // listener, so both refer to the same instance.
        PhoneLoginCallbackForwarder item = new PhoneLoginCallbackForwarder(this);
        okButton.setOnClickListener(new SendPhoneCodeClickListener(this, item));

        closeButton.setOnClickListener(new CancelClickListener(this));

        setOnDismissListener(new EnterPhoneDismissListener(this, item));

        phoneNumberInput.addTextChangedListener(new PhoneNumberTextWatcher(this));

        googleLoginLayout.setOnClickListener(
            new GoogleLoginClickListener(this));
        facebookLoginLayout.setOnClickListener(new FacebookLoginClickListener(this));
    }

    /**
     * Uses the dialog only for its Context; both branches cast the located PendantBizService to
     * PendantRouter, the global build passing a fixed page address with an empty tag and the other
     * build an empty address with the privacy_entrance tag.
     */
    public static void startPrivacyPolicy(EnterPhoneWithThirdPlatformDialog dialog) {
        Context context = dialog.getContext();
        if (AppConfig.isGlobalVersion) {
            RouterService service = ServiceLocator.get(PendantBizService.class);
            String title = ResourceUtils.getString(R.string.privacy_policy, new Object[0]);
            context.startActivity(((PendantRouter) service).createIntent(context,
                    "http://api.videoapp.example/privacy.html", title, ""));
        } else {
            RouterService service = ServiceLocator.get(PendantBizService.class);
            String title = ResourceUtils.getString(R.string.privacy_policy, new Object[0]);
            context.startActivity(((PendantRouter) service).createIntent(context,
                    "", title, "privacy_entrance"));
        }
    }

    public void bindViews() {
        closeButton = findViewById(R.id.close);
        countryCodeView = findViewById(R.id.country_code);
        countryCodeArrow = findViewById(R.id.country_code_arrow);
        phoneNumberInput = findViewById(R.id.enter_phone_number);
        okButton = findViewById(R.id.ok_btn);
        facebookLoginLayout = findViewById(R.id.facebook_login_layout);
        googleLoginLayout = findViewById(R.id.google_login_layout);
        privacyText = findViewById(R.id.login_privacy_text);
        titleView = findViewById(R.id.title_view);
        // The title is set here, so titleResId must be assigned before bindViews runs, as the
        // constructor does.
        titleView.setText(titleResId);
    }

    @Override
    public void dismiss() {
        try {
            // Unregisters from EventBus after the window is dismissed; exceptions are printed and
            // swallowed.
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
        // Country picks arrive on the main thread and overwrite whatever the detector wrote.
        if (countryCodeView != null && countryEvent != null) {
            countryCodeView.setText(countryEvent.countryCode);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            RxSchedulers.ioScheduler.scheduleDirect(new CountryDetector(getContext(), new CountryDetector.Listener() {
                @Override
                public void onCountryDetected(String country) {
                    // Drops a detection result that arrives after the dialog has closed.
                    if (!isShowing()) {
                        return;
                    }
                    countryCodeView.setText(country);
                }
            }));
            // Guarded because EventBus rejects a second registration of the same subscriber on
            // repeated show calls.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
