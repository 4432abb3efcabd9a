package e.a.a0.webview;

public interface JsCallback {

    /**
     * Reports the outcome of one call, identified by callbackId and hyId.
     */
    void onCallback(
            @e0.b.a String callbackId,
            @e0.b.a String hyId,
            boolean result,
            @e0.b.a String resultStr,
            @e0.b.a String errorMsg);
}
