package e.a.a0.model;

import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResourceLoadStats implements Serializable {

    @e.l.f.d0.c("biz_id")
    public String mBizId;

    /**
     * No default here, unlike the "WebView" default in PageLoadInfo and JsEventInfo.
     */
    @e.l.f.d0.c("webview_type")
    public String mWebViewType;

    @e.l.f.d0.c("url")
    public String mUrl;

    @e.l.f.d0.c("result_type")
    public ResultType mResultType;

    @e.l.f.d0.c("error_msg")
    public String mErrorMessage = "";

    @e.l.f.d0.c("first_load")
    public boolean mFirstLoad;

    @e.l.f.d0.c("status")
    public int mStatus;

    // resource pool
    @e.l.f.d0.c("version")
    public String mVersion;

    /**
     * The three pool flags are independent booleans and default to false.
     */
    @e.l.f.d0.c("pool_enabled")
    public boolean mEnabled;

    @e.l.f.d0.c("pool_reused")
    public boolean mReused;

    @e.l.f.d0.c("pool_cached")
    public boolean mCached;

    // matched hybrid package
    @e.l.f.d0.c("matched_memory_cache")
    public boolean mMatchedMemoryCache;

    /**
     * Field mMatchedHyIdList is stored under the key "matched_hybrid_package".
     */
    @e.l.f.d0.c("matched_hybrid_package")
    public List<String> mMatchedHyIdList;

    /**
     * Holds one ResourceFileInfo per key and can be null when unset.
     */
    @e.l.f.d0.c("files")
    public Map<String, ResourceFileInfo> mResourceFileInfoMap;

    // timeline
    @e.l.f.d0.c("time_data")
    public Map<String, Long> mTimeDataList;

    @e.l.f.d0.c("start_timestamp")
    public long mStartTimestamp;

    /**
     * Load record for one file; mSource is an int code whose values are not defined here.
     */
    public static class ResourceFileInfo implements Serializable {

        @e.l.f.d0.c("detail")
        public CostDetail mCostDetail;

        @e.l.f.d0.c("source")
        public int mSource;

        /**
         * The key "isMainUrl" is camelCase, unlike the snake_case keys around it.
         */
        @e.l.f.d0.c("isMainUrl")
        public boolean mIsMainUrl;

        @e.l.f.d0.c("hy_id")
        public String mHyId;

        @e.l.f.d0.c("cost")
        public long mCost;

        @e.l.f.d0.c("file")
        public String mFile;
    }
}
