/*
 * Gson-mapped statistics for loading one page's resources. The record holds outcome, status and
 * first-load flag, the resource pool's version and flags, and which hybrid packages or memory
 * cache matched. It also keeps per-file details in a map keyed by string, and named timing values
 * beside a start timestamp.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResourceLoadStats implements Serializable {

    @SerializedName("biz_id")
    public String mBizId;

    @SerializedName("webview_type")
    public String mWebViewType;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("result_type")
    public ResultType mResultType;

    /**
     * Empty by default. An explicit JSON null still replaces it, because Gson writes a null onto
     * non-primitive fields.
     */
    @SerializedName("error_msg")
    public String mErrorMessage = "";

    @SerializedName("first_load")
    public boolean mFirstLoad;

    @SerializedName("status")
    public int mStatus;

    // resource pool
    @SerializedName("version")
    public String mVersion;

    @SerializedName("pool_enabled")
    public boolean mEnabled;

    @SerializedName("pool_reused")
    public boolean mReused;

    @SerializedName("pool_cached")
    public boolean mCached;

    // matched hybrid package
    @SerializedName("matched_memory_cache")
    public boolean mMatchedMemoryCache;

    /**
     * Holds package ids as strings. It stays null when the JSON lacks the key, since no default is
     * set.
     */
    @SerializedName("matched_hybrid_package")
    public List<String> mMatchedHyIdList;

    @SerializedName("files")
    public Map<String, ResourceFileInfo> mResourceFileInfoMap;

    // timeline
    @SerializedName("time_data")
    public Map<String, Long> mTimeDataList;

    @SerializedName("start_timestamp")
    public long mStartTimestamp;

    /**
     * Value type of mResourceFileInfoMap, describing one loaded file.
     */
    public static class ResourceFileInfo implements Serializable {

        /**
         * Java serialization of a ResourceLoadStats holding a non-null detail only succeeds if
         * CostDetail is itself Serializable.
         */
        @SerializedName("detail")
        public CostDetail mCostDetail;

        /**
         * Integer code for where the file came from.
         */
        @SerializedName("source")
        public int mSource;

        @SerializedName("isMainUrl")
        public boolean mIsMainUrl;

        @SerializedName("hy_id")
        public String mHyId;

        @SerializedName("cost")
        public long mCost;

        @SerializedName("file")
        public String mFile;
    }
}
