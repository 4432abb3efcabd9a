/*
 * Finds a country code for the device and delivers it with a "+" prefix. detectCountryCode takes
 * an ISO code from the SIM, then the network, then the current locale. resolveCountry maps that
 * code through the countries_local.txt asset and posts the result to the listener on the main
 * thread. run wraps resolveCountry so it can be handed to another thread, and setting stopped
 * suppresses both the lookup and a delivery already posted.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.AppContext;
import app.locale.LocaleManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CountryDetector implements Runnable {
  /**
   * Checked before the lookup and again inside the posted runnable, so a stop after posting still
   * drops the result.
   */
  public boolean stopped = false;
  /**
   * Bound to the main looper so the listener is always called on the UI thread, whichever thread
   * runs resolveCountry.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  public final Listener listener;
  public Context context;

  public CountryDetector(Context context, Listener callback) {
    listener = callback;
    this.context = context;
  }

  /**
   * 获取国家码
   */
  public static String detectCountryCode() {
    // Uses the application context from AppContext, not the instance's context.
    TelephonyManager mgr = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
    String countryCode = null;
    // Each source is tried in turn; an empty result or an exception falls through to the next.
    try {
      countryCode = mgr.getSimCountryIso();
      if (!TextUtils.isEmpty(countryCode)) {
        return countryCode;
      }
    } catch (Exception e) {
    }

    try {
      countryCode = mgr.getNetworkCountryIso();
      if (!TextUtils.isEmpty(countryCode)) {
        return countryCode;
      }
    } catch (Exception e) {
    }

    // The locale's country may be empty, which resolveCountry treats as no result.
    countryCode = LocaleManager.currentLocale().getCountry();
    return countryCode;
  }

  public final void resolveCountry() {
    if (stopped) return;

    if (context == null) return;

    String isoCode = detectCountryCode();
    String countryCode = null;
    if (!TextUtils.isEmpty(isoCode)) {
      // Uppercased because the first column is compared with case-sensitive equals; for example
      // "us" becomes "US".
      isoCode = isoCode.toUpperCase();
      BufferedReader reader = null;
      try {
        InputStream inputStream = context.getResources().getAssets().open("countries_local.txt");
        reader = new BufferedReader(new InputStreamReader(inputStream));
        String item;
        while ((item = reader.readLine()) != null) {
          // Lines are read as "iso,value" and the first line whose first field matches wins. A
          // matching line without a comma throws on arr[1]; that exception, like a missing asset,
          // is swallowed and leaves no match.
          String[] arr = item.split(",");
          if (arr[0].equals(isoCode)) {
            countryCode = arr[1];
            break;
          }
        }
      } catch (Exception e) {
      } finally {
        // Closing the reader also closes the asset stream it wraps.
        if (reader !=  null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
      }
    }

    if (countryCode != null) {
      countryCode = countryCode.toLowerCase();
    }

    // No match, a failed read or an empty second field all end here without calling the listener.
    if (TextUtils.isEmpty(countryCode)) {
      return;
    }

    // Copied into a final local so the anonymous Runnable can capture it.
    final String code = countryCode;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (stopped) return;
        if (listener != null) listener.onCountryDetected("+" + code);
      }
    });
  }

  @Override
  public void run() {
    // Any exception not already swallowed is printed instead of propagating to the thread running
    // this task.
    try {
      resolveCountry();
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  public interface Listener {
    /**
     * 回调国码
     */
    void onCountryDetected(String iscoCode);
  }

}
