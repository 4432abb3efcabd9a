package e.a.a0.model;

import java.io.Serializable;

public class JsInvokeRecord implements Serializable {

    // command, namespace
    // url, id, version
    // params, result_type, duration, error_msg

    @e.l.f.d0.c("biz_id")
    public String mBizId;

    /**
     * Field mCommand is stored under the key "api", the same key JsEventInfo uses.
     */
    @e.l.f.d0.c("api")
    public String mCommand;

    @e.l.f.d0.c("namespace")
    public String mNameSpace;

    @e.l.f.d0.c("params")
    public String mParams;

    /**
     * An int here, unlike the ResultType fields in other models.
     */
    @e.l.f.d0.c("result_type")
    public int mResultType;

    @e.l.f.d0.c("duration")
    public long mDuration;

    @e.l.f.d0.c("url")
    public String mUrl;

    @e.l.f.d0.c("version")
    public String mVersion;

    /**
     * Starts empty, so a record with no error carries "" rather than null.
     */
    @e.l.f.d0.c("error_msg")
    public String mErrorMsg = "";
}
