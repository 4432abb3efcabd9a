package e.a.a0.model;

import java.io.Serializable;

public class HybridPackageState implements Serializable {
    /**
     * The key "hyId" is camelCase, not "hy_id" as in other models.
     */
    @e.l.f.d0.c("hyId")
    public String mHyId;

    @e.l.f.d0.c("version")
    public int mVersion;

    @e.l.f.d0.c("url")
    public String mUrl = "";

    @e.l.f.d0.c("state")
    public int mState;

    @e.l.f.d0.c("content")
    public String mContent = "";
}
