/*
 * Holds the prefetch events recorded for one version, written and read as JSON through
 * HybridPrefs.
 */
package app.hybrid.manager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PrefetchConfig implements Serializable {
    @SerializedName("events")
    public List<String> mEvents;
    @SerializedName("version")
    public int mVersion;
}
