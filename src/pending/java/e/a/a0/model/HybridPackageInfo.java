package e.a.a0.model;

import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;

/**
 * Tagged reportable; errorMessage starts empty rather than null.
 */
public class HybridPackageInfo implements Serializable, DataItem.ReportableMarker {

    @e.l.f.d0.c("hy_id")
    public String hyId;

    @e.l.f.d0.c("hy_version")
    public String hyVersion;

    @e.l.f.d0.c("result_type")
    public ResultType resultType;

    @e.l.f.d0.c("yoda_version")
    public String yodaVersion;

    @e.l.f.d0.c("error_msg")
    public String errorMessage = "";
}
