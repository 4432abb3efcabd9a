package app.core.hybrid.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Bar and page settings a page's URL ("__launch_options__", JSON) or the server's business info
 * carries; YodaUtils.applyBarConfig copies the ones present onto the launch model.
 */
public class LaunchOptions implements Serializable {
    @SerializedName("title")
    public String mTitle;
    @SerializedName("titleColor")
    public String mTitleColor;
    @SerializedName("topBarPosition")
    public String mTopBarPosition;
    @SerializedName("topBarBgColor")
    public String mTopBarBgColor;
    @SerializedName("topBarBorderColor")
    public String mTopBarBorderColor;
    @SerializedName("statusBarColorType")
    public String mStatusBarColorType;
    @SerializedName("webviewBgColor")
    public String mWebViewBgColor;
    @SerializedName("progressBarColor")
    public String mProgressBarColor;
    @SerializedName("enableProgress")
    public Boolean mEnableProgress;
    @SerializedName("bounceStyle")
    public String mBounceStyle;
}
