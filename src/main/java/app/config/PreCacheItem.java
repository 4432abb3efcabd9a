package app.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * One API request a page wants fetched ahead of time for a prefetch event: where and how to ask,
 * how long the answer stays fresh (ms), and the offline package (id and version) it belongs to.
 */
public class PreCacheItem implements Serializable {
    @SerializedName("url")
    public String mUrl;
    @SerializedName("method")
    public String mMethod = "GET";
    @SerializedName("content")
    public String mContent;
    @SerializedName("contentType")
    public String mContentType;
    @SerializedName("headers")
    public Map<String, String> mHeaderMap;
    @SerializedName("expireTime")
    public long mExpireTime;
    @SerializedName("event")
    public String mEvent;
    @SerializedName("hyId")
    public String mHyid;
    @SerializedName("version")
    public int mVersion;
}
