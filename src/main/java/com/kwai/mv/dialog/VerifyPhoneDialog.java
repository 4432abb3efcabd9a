/*
 * Shows a centered dialog for entering a code sent to the given phone number, with a resend button
 * locked by a 60-second countdown. Showing registers an SMS broadcast receiver and, when the Play
 * Store and a recent Google Play services are installed, starts the SMS Retriever; a matching
 * message fills in the code and clicks OK by itself. Button, text and dismiss handling live in
 * listener classes that receive this dialog. Dismissing unregisters the receiver and stops the
 * countdown.
 */
package com.kwai.mv.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.common.util.AppUtils;
import app.dialog.VerifyCodeClickListener;
import app.dialog.VerifyCodeInputWatcher;
import app.dialog.VerifyPhoneClickListener;
import app.dialog.VerifyPhoneDismissListener;
import app.dialog.ResendCodeClickListener;
import app.login.sdk.api.LoginCallback;
import app.mv.util.Analytics;
import app.net.retrofit.RxSchedulers;

import app.AppConfig;
import app.Ids;
import app.LayoutIds;
import app.mv.core.StyleIds;
import app.res3.StringRes;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyPhoneDialog extends Dialog {

  public ImageView closeButton;
  public TextView phoneText;
  public EditText codeInput;
  public TextView resendButton;
  public TextView okButton;
  public Activity activity;
  public String countryCode;
  public String phoneNumber;
  public LoginCallback loginCallback;
  public String extra;

  /**
   * The countdown subscription, disposed when it reaches zero or on dismiss.
   */
  public Disposable timer;

  public boolean canSubmit = true;

  /**
   * Ignores broadcasts once the activity is missing or finishing or the dialog is hidden, so a
   * late SMS does not touch views that are gone.
   */
  public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (activity == null
          || activity.isFinishing()
          || !isShowing()) {
        return;
      }
      try {
        String action = intent.getAction();
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(action)) {
          Bundle bundle = intent.getExtras();
          Status smsValid = (Status) bundle.get(SmsRetriever.EXTRA_STATUS);
          // Only a success status carries a message; any other status code is dropped.
          if (smsValid.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = (String) bundle.get(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The message starts with <#> or [#]; take the first four-digit code after it.
            Pattern pattern = Pattern.compile("^[<\\[]#[>\\]].*?(\\d{4})");
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
              String p = matcher.group(1);
              codeInput.setText(p);
              // The programmatic click runs the same submit handler as a user tap.
              okButton.performClick();
            }
          }
        }
      } catch (Exception e) {
        // Any error while reading the extras is printed and the broadcast is dropped.
        e.printStackTrace();
      }
    }
  };

  public boolean verified;

  public VerifyPhoneDialog(Activity activity, String countryCode, String phoneNumber,
      LoginCallback loginCallback, String extra) {
    super(activity, StyleIds.MusicClipDialog);
    this.activity = activity;
    this.countryCode = countryCode;
    this.phoneNumber = phoneNumber;
    this.loginCallback = loginCallback;
    this.extra = extra;
    // Without a window the dialog keeps its arguments but inflates and wires nothing.
    if (getWindow() == null) {
      return;
    }
    setContentView(LayoutIds.dialog_verify_phone);

    initViews();

    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(90);
      layoutParams.gravity = Gravity.CENTER;
    }

    // Back cancels the dialog, but touches outside it do not.
    setCancelable(true);
    setCanceledOnTouchOutside(false);

    phoneText.setText(this.countryCode + " " + this.phoneNumber);

    closeButton.setOnClickListener(new VerifyPhoneClickListener(this));
    setOnDismissListener(new VerifyPhoneDismissListener(this));
    okButton.setOnClickListener(new VerifyCodeClickListener(this));
    resendButton.setOnClickListener(new ResendCodeClickListener(this));

    codeInput.addTextChangedListener(new VerifyCodeInputWatcher(this));
  }

  /**
   * Sets the flag and returns the same value, so a caller can set and test it in one expression.
   */
  public static boolean setCanSubmit(VerifyPhoneDialog dialog, boolean canSubmit) {
    dialog.canSubmit = canSubmit;
    return canSubmit;
  }

  /**
   * True only when both packages are installed and the part of the Play services versionName
   * before the first dot is above 11: "12.8.74" yields 12 and true, while "11.5.09" yields false.
   * An empty version, a non-numeric first part or any lookup error gives false.
   */
  public final boolean isGmsAvailable() {
    try {
      if (!AppUtils.isPackageInstalled("com.android.vending")) return false;
      if (!AppUtils.isPackageInstalled("com.google.android.gms")) return false;
      PackageManager packageManager = activity.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", 0);
      if (packageInfo == null) return false;
      String gmsVersion = packageInfo.versionName;
      if (!TextUtils.isEmpty(gmsVersion)) {
        String[] versions = gmsVersion.split("\\.");
        int version = Integer.parseInt(versions[0]);
        return version > 11;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * intervalRange(1, 60, 0, 1s) emits 1 at once and then one value per second up to 60, so the
   * button reads 59s, 58s and so on down to 1s. On the last tick, 59 seconds after the start, it
   * is re-enabled with the resend text. Values arrive on the main scheduler because they update
   * the view.
   */
  public final void startCountdown() {
    timer = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
        .observeOn(RxSchedulers.mainScheduler)
        .subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            long remained = 60 - aLong;
            if (remained > 0) {
              resendButton.setEnabled(false);
              resendButton.setText(remained + "s");
            } else {
              if (timer != null && !timer.isDisposed()) {
                timer.dispose();
              }
              resendButton.setEnabled(true);
              resendButton.setText(resendButton.getResources().getString(StringRes.resend));
            }
          }
        });
  }

  /**
   * Hides first, then unregisters the receiver and disposes the timer; any throwable from these
   * steps is printed and swallowed.
   */
  @Override public void dismiss() {
    try {
      super.dismiss();
      activity.unregisterReceiver(smsReceiver);
      if (timer != null && !timer.isDisposed()) {
        timer.dispose();
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Registers with the retriever's send permission, so only a sender holding it can deliver the
   * SMS broadcast. The countdown starts whether or not the retriever could be started, and any
   * failure in these steps is printed and swallowed.
   */
  @Override public void show() {
    try {
      super.show();
      Analytics.track("VerifyPhoneDialogShow", (Map) null);
      activity.registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
          SmsRetriever.SEND_PERMISSION, null);
      if (isGmsAvailable()) {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
          @Override public void onSuccess(Void aVoid) {

          }
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
          @Override public void onFailure(Exception e) {

          }
        });
      }

      startCountdown();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Static entry that starts the countdown on the given dialog.
   */
  public static void runCountdown(VerifyPhoneDialog dialog) {
    dialog.startCountdown();
  }

  /**
   * Runs after setContentView, since every lookup needs the inflated layout.
   */
  public void initViews() {
    closeButton = (ImageView) findViewById(Ids.close);
    phoneText = (TextView) findViewById(Ids.phone_number);
    codeInput = (EditText) findViewById(Ids.enter_verification_code);
    resendButton = (TextView) findViewById(Ids.resend_btn);
    okButton = (TextView) findViewById(Ids.ok_btn);
    // The cancel view shows and is wired only when the config flag is on.
    findViewById(Ids.cancel_view).setVisibility(AppConfig.cancelViewEnabled ? View.VISIBLE : View.GONE);
    if (AppConfig.cancelViewEnabled) {
      findViewById(Ids.cancel_view).setOnClickListener(view -> {
        dismiss();
      });
    }
  }
}
