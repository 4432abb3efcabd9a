/*
 * Describes the device to the page in one success answer: maker, model, Android release, screen
 * size in pixels, density and default locale.
 */
package lib.core.hybrid.function;

import android.os.Build;

import java.util.Locale;

import com.kwai.yoda.bridge.YodaBaseWebView;

import org.json.JSONObject;

/** system.getDeviceInfo: the device maker, model, system version, screen size and locale. */
public class DeviceInfoFunction extends BaseFunction {
    public DeviceInfoFunction(YodaBaseWebView webView) {
        super(webView);
    }

    @Override
    public void handler(String namespace, String command, String params, String callbackId) throws Exception {
        // Width and height are in pixels; density is the dp-to-pixel scale, so 2.0 means a 100dp
        // span covers 200px.
        android.util.DisplayMetrics metrics = mWebView.getResources().getDisplayMetrics();
        JSONObject data = new JSONObject()
                .put("manufacturer", Build.MANUFACTURER)
                .put("model", Build.MODEL)
                .put("system", "ANDROID")
                .put("systemVersion", Build.VERSION.RELEASE)
                .put("screenWidth", metrics.widthPixels)
                .put("screenHeight", metrics.heightPixels)
                .put("density", metrics.density)
                .put("locale", Locale.getDefault().toString());
        success(callbackId, data);
    }
}
