package e.a.a0.model;

import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;
import java.util.List;

public class HybridListResult implements Serializable {

    @e.l.f.d0.c("total_size")
    public long mTotalSize;

    @e.l.f.d0.c("version")
    public String mVersion;

    /**
     * Can be null when unset, with no empty-list getter as in DataPackage.
     */
    @e.l.f.d0.c("hybrid_list")
    public List<HybridListItem> mList;

    /**
     * One package entry; mErrorMessage starts empty, not null.
     */
    public static class HybridListItem implements Serializable {

        @e.l.f.d0.c("hy_id")
        public String mHyId;

        @e.l.f.d0.c("size")
        public long mSize;

        /**
         * An int here, while HybridPackageInfo keeps hyVersion as a String.
         */
        @e.l.f.d0.c("hy_version")
        public int mHyVersion;

        @e.l.f.d0.c("result_type")
        public ResultType mResultType;

        @e.l.f.d0.c("error_msg")
        public String mErrorMessage = "";

        @e.l.f.d0.c("url")
        public String mUrl;
    }
}
