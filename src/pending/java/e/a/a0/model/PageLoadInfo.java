package e.a.a0.model;

import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;

public class PageLoadInfo implements Serializable, DataItem.ReportableMarker {

    /**
     * Starts empty, not null, when no error is set.
     */
    @e.l.f.d0.c("error_msg")
    public String mErrorMessage = "";

    /**
     * Field mVersion is stored under the key "yoda_version".
     */
    @e.l.f.d0.c("yoda_version")
    public String mVersion;

    @e.l.f.d0.c("result_type")
    public ResultType mResultType;

    @e.l.f.d0.c("first_load")
    public boolean mFirstLoad;

    /**
     * Defaults to "WebView", as in JsEventInfo.
     */
    @e.l.f.d0.c("webview_type")
    public String mWebViewType = "WebView";

    @e.l.f.d0.c("biz_id")
    public String mBizId;

    @e.l.f.d0.c("status")
    public int mStatus;

    @e.l.f.d0.c("network_score")
    public int mNetworkScore;

    @e.l.f.d0.c("hy_id")
    public String mHyId;
}
