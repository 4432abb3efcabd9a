/*
 * Gson-mapped preload record whose defaults are -1 for funnel state and database store result, 0
 * for version and sizes, and empty strings for text.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PreloadConfig implements Serializable {

    @SerializedName("funnel_state")
    public int mFunnelState = -1;

    @SerializedName("hyid")
    public String mHyid = "";

    @SerializedName("hyid_min_version")
    public long mHyidVersion = 0L;

    @SerializedName("time_expire_item_delete_size")
    public int mTimeExpireDeleteItemSize = 0;

    @SerializedName("load_db_item_to_mem_size")
    public int mLoadDBItemToMemSize = 0;

    @SerializedName("url")
    public String mUrl = "";

    /**
     * Serialized under "requestid" although the field is named mRequestKey.
     */
    @SerializedName("requestid")
    public String mRequestKey = "";

    @SerializedName("db_store_result")
    public int mDbStoreResult = -1;

    @SerializedName("err_message")
    public String mErrMessage = "";
}
