package app.sdk.webview.model;

import com.google.gson.annotations.SerializedName;

/** Which part of a page's dialog the user pressed: "confirm", "cancel" or "mask" (outside). */
public class DialogResult {
    @SerializedName("target")
    public String mTarget;
}
