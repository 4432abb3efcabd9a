package app.platform.hybrid.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import app.core.hybrid.entity.LaunchOptions;

/**
 * The server's web configuration (hybrid "biz/checkupdate"): the business pages by id and the
 * domain settings (cookie hosts, JS bridge API lists by host, switches). mDegraded marks a
 * fallback copy that a stored one may replace.
 */
public class AppConfigParams implements Serializable {
    @SerializedName("biz_info_list")
    public List<BizInfo> mBizInfoList;
    @SerializedName("domain_info")
    public DomainInfo mDomainInfo;
    @SerializedName("degraded")
    public boolean mDegraded;

    public static class BizInfo implements Serializable {
        @SerializedName("biz_id")
        public String mBizId;
        @SerializedName("url")
        public String mUrl;
        @SerializedName("version")
        public int mVersion;
        @SerializedName("launch_options")
        public LaunchOptions mLaunchOptions;
    }

    public static class DomainInfo implements Serializable {
        @SerializedName("inject_cookie")
        public List<String> mInjectCookies;
        @SerializedName("jsbridge_api_map")
        public Map<String, List<String>> mJsBridgeApiMap;
        @SerializedName("enable_offline_package")
        public boolean mEnableOfflinePackage;
        @SerializedName("enable_preload_webview")
        public boolean mEnablePreloadWebView;
    }
}
