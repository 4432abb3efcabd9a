package e.a.a0.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;

/**
 * @description 获取的项目包配置数据
 */
public class DataPackage implements Serializable {

    @e.l.f.d0.c("url_package")
    public PackageInfo2 urlPackage;

    @e.l.f.d0.c("refer_url_package")
    public PackageInfo2 referUrlPackage;

    @e.l.f.d0.c("project_id")
    public String projectId;

    @e.l.f.d0.c("data")
    public List<DataItem> dataList;

    /**
     * Marked transient, so Java serialization skips it and it is only set locally.
     */
    public transient long cacheTimestamp;

    @NonNull
    public List<DataItem> getDataList() {
        // Never returns null; a missing list yields the immutable empty list, so callers must not
        // add to it.
        return dataList != null ? dataList : Collections.emptyList();
    }

    public static class PackageInfo2 implements Serializable {

        @e.l.f.d0.c("page_type")
        public int pageType;

        @e.l.f.d0.c("page")
        public String page;

        @e.l.f.d0.c("identity")
        public String identity;

        @e.l.f.d0.c("params")
        public String params;
    }
}
