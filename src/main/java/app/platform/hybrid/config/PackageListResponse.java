package app.platform.hybrid.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The answer of "hybrid/pkg/checkupdate": result 1 carries the offline packages to apply. */
public class PackageListResponse implements Serializable {
    @SerializedName("result")
    public int mResultCode;
    @SerializedName("package_info_list")
    public List<HybridPackageConfig> mPackageInfoList;
}
