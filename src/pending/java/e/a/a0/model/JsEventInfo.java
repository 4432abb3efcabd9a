package e.a.a0.model;

import java.io.Serializable;

public class JsEventInfo implements Serializable, DataItem.ReportableMarker {

    @e.l.f.d0.c("event")
    public String event;

    @e.l.f.d0.c("biz_id")
    public String bizId;

    @e.l.f.d0.c("hy_id")
    public String hyId;

    @e.l.f.d0.c("yoda_version")
    public String yodaVersion;

    @e.l.f.d0.c("namespace")
    public String namespace;

    @e.l.f.d0.c("api")
    public String api;

    /**
     * A String here, unlike the int or ResultType result fields in other models.
     */
    @e.l.f.d0.c("result_type")
    public String resultType;

    /**
     * Defaults to "WebView"; errorMsg below starts empty rather than null.
     */
    @e.l.f.d0.c("webview_type")
    public String webviewType = "WebView";

    @e.l.f.d0.c("error_msg")
    public String errorMsg = "";
}
