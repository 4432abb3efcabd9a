package app.platform.hybrid.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One offline package from the server: its id, version, zip URL (empty when removed) and checksum.
 * Load type 2 downloads on Wi-Fi only, 3 installs when a page needing it opens; package type 1 is
 * a patch.
 */
public class HybridPackageConfig implements Serializable {
    @SerializedName("hy_id")
    public String mHyId;
    @SerializedName("version")
    public int mVersion;
    @SerializedName("package_url")
    public String mPackageUrl;
    @SerializedName("checksum")
    public String mChecksum;
    @SerializedName("load_type")
    public int mLoadType;
    @SerializedName("package_type")
    public int mPackageType;
}
