/*
 * Gson-mapped error event record whose JSON keys differ from field names: mType is "event_type",
 * mParams is "event_params", and only mErrorMsg uses camel-case "errorMsg".
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ErrorReport implements Serializable {

    @SerializedName("biz_id")
    public String mBizId;

    @SerializedName("event_type")
    public String mType;

    @SerializedName("errorMsg")
    public String mErrorMsg;

    @SerializedName("result_type")
    public int mResultType;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("event_params")
    public String mParams;
}
