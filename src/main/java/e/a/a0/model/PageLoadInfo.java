/*
 * Reportable page-load record mapped by Gson, with result type, first-load flag, webview type,
 * business and package ids, status and network score.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;

public class PageLoadInfo implements Serializable, DataItem.ReportableMarker {

    @SerializedName("error_msg")
    public String mErrorMessage = "";

    /**
     * Serialized as "yoda_version", so it holds that version, not a page version.
     */
    @SerializedName("yoda_version")
    public String mVersion;

    @SerializedName("result_type")
    public ResultType mResultType;

    @SerializedName("first_load")
    public boolean mFirstLoad;

    @SerializedName("webview_type")
    public String mWebViewType = "WebView";

    @SerializedName("biz_id")
    public String mBizId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("network_score")
    public int mNetworkScore;

    @SerializedName("hy_id")
    public String mHyId;
}
