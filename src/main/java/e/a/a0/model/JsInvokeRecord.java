/*
 * Gson-mapped record of one JavaScript command call: business id, command, namespace, parameters,
 * integer result type, duration, url, version and error message.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class JsInvokeRecord implements Serializable {

    // command, namespace
    // url, id, version
    // params, result_type, duration, error_msg

    @SerializedName("biz_id")
    public String mBizId;

    /**
     * Serialized under the key "api", not "command".
     */
    @SerializedName("api")
    public String mCommand;

    @SerializedName("namespace")
    public String mNameSpace;

    @SerializedName("params")
    public String mParams;

    @SerializedName("result_type")
    public int mResultType;

    @SerializedName("duration")
    public long mDuration;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("error_msg")
    public String mErrorMsg = "";
}
