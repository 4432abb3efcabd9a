/*
 * Gson-mapped state of one hybrid package, keyed by camel-case "hyId". The url and content fields
 * default to empty strings.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class HybridPackageState implements Serializable {
    @SerializedName("hyId")
    public String mHyId;

    @SerializedName("version")
    public int mVersion;

    @SerializedName("url")
    public String mUrl = "";

    @SerializedName("state")
    public int mState;

    @SerializedName("content")
    public String mContent = "";
}
