/*
 * Final class with one static helper that takes a callback, callback id, package id, result flag,
 * result text and error message.
 */
package e.a.a0.webview;

public final class JsBridge {

    public static void invokeCallback(JsCallback callback,
                                      String callbackId,
                                      String hyId,
                                      boolean result,
                                      String resultStr,
                                      String errorMsg) {

    }
}
