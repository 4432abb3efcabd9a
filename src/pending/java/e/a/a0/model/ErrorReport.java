package e.a.a0.model;

import java.io.Serializable;

public class ErrorReport implements Serializable {

    @e.l.f.d0.c("biz_id")
    public String mBizId;

    @e.l.f.d0.c("event_type")
    public String mType;

    /**
     * The key "errorMsg" is camelCase, unlike the snake_case keys around it.
     */
    @e.l.f.d0.c("errorMsg")
    public String mErrorMsg;

    /**
     * An int here, while several other models hold a ResultType.
     */
    @e.l.f.d0.c("result_type")
    public int mResultType;

    @e.l.f.d0.c("url")
    public String mUrl;

    @e.l.f.d0.c("version")
    public String mVersion;

    @e.l.f.d0.c("event_params")
    public String mParams;
}
