package e.a.a0.model;

import java.io.Serializable;

public class PreloadConfig implements Serializable {

    /**
     * -1 when unset, like mDbStoreResult; the other numbers default to 0.
     */
    @e.l.f.d0.c("funnel_state")
    public int mFunnelState = -1;

    /**
     * The key "hyid" has no underscore, unlike "hy_id" in other models.
     */
    @e.l.f.d0.c("hyid")
    public String mHyid = "";

    @e.l.f.d0.c("hyid_min_version")
    public long mHyidVersion = 0L;

    @e.l.f.d0.c("time_expire_item_delete_size")
    public int mTimeExpireDeleteItemSize = 0;

    @e.l.f.d0.c("load_db_item_to_mem_size")
    public int mLoadDBItemToMemSize = 0;

    @e.l.f.d0.c("url")
    public String mUrl = "";

    /**
     * Field mRequestKey is stored under the key "requestid".
     */
    @e.l.f.d0.c("requestid")
    public String mRequestKey = "";

    @e.l.f.d0.c("db_store_result")
    public int mDbStoreResult = -1;

    @e.l.f.d0.c("err_message")
    public String mErrMessage = "";
}
