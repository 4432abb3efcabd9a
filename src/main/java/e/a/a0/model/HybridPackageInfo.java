/*
 * Reportable hybrid-package result mapped by Gson. Unlike the list item, hy_version is a String
 * here, and error_msg defaults to an empty string.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;

public class HybridPackageInfo implements Serializable, DataItem.ReportableMarker {

    @SerializedName("hy_id")
    public String hyId;

    @SerializedName("hy_version")
    public String hyVersion;

    @SerializedName("result_type")
    public ResultType resultType;

    @SerializedName("yoda_version")
    public String yodaVersion;

    @SerializedName("error_msg")
    public String errorMessage = "";
}
