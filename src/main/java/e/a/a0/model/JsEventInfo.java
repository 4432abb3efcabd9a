/*
 * Reportable record of a JavaScript bridge event: event name, business and package ids, namespace
 * and api, and a result type held as a String.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class JsEventInfo implements Serializable, DataItem.ReportableMarker {

    @SerializedName("event")
    public String event;

    @SerializedName("biz_id")
    public String bizId;

    @SerializedName("hy_id")
    public String hyId;

    @SerializedName("yoda_version")
    public String yodaVersion;

    @SerializedName("namespace")
    public String namespace;

    @SerializedName("api")
    public String api;

    @SerializedName("result_type")
    public String resultType;

    /**
     * Defaults to "WebView" whenever neither the JSON nor a caller sets it.
     */
    @SerializedName("webview_type")
    public String webviewType = "WebView";

    @SerializedName("error_msg")
    public String errorMsg = "";
}
