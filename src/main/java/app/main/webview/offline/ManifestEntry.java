package app.main.webview.offline;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * One resource of an offline package, as its _manifest_.json lists it under the resource's URL:
 * the file inside the package, and the status and headers to answer with.
 */
public class ManifestEntry implements Serializable {
    @SerializedName("filepath")
    public String mFilePath;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("headers")
    public Map<String, String> mHeaders;
}
