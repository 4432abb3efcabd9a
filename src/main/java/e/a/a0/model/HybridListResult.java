/*
 * Gson-mapped list of hybrid packages with a total size and version. Each item carries its id,
 * size, integer version, result type, error message and url.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import com.kwai.yoda.logger.ResultType;

import java.io.Serializable;
import java.util.List;

public class HybridListResult implements Serializable {

    @SerializedName("total_size")
    public long mTotalSize;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("hybrid_list")
    public List<HybridListItem> mList;

    public static class HybridListItem implements Serializable {

        @SerializedName("hy_id")
        public String mHyId;

        @SerializedName("size")
        public long mSize;

        @SerializedName("hy_version")
        public int mHyVersion;

        @SerializedName("result_type")
        public ResultType mResultType;

        /**
         * Stays an empty string only when the JSON omits the key, because Gson writes an explicit
         * JSON null over this initializer.
         */
        @SerializedName("error_msg")
        public String mErrorMessage = "";

        @SerializedName("url")
        public String mUrl;
    }
}
