package app.sdk.webview.model;

import com.google.gson.annotations.SerializedName;

/** The "top-bar-button-click" event a page gets: the button's slot, kind, role and page action. */
public class ButtonClickEvent {
    @SerializedName("id")
    public String mId;
    @SerializedName("viewType")
    public String mViewType;
    @SerializedName("role")
    public String mRole;
    @SerializedName("behavior")
    public String mBehavior;
}
