/*
 * Gson model of a log upload reply: a server error code and message.
 */
package app.log.upload.model;

import com.google.gson.annotations.SerializedName;

public class LogResponse {
    @SerializedName("err_code")
    public int mErrCode;
    @SerializedName("err_msg")
    public String mErrMsg;
}
