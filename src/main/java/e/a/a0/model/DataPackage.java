/*
 * Gson-mapped project package configuration: packages for the page url and its referrer url, the
 * project id, and a list of data items.
 */
package e.a.a0.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;

/**
 * @description 获取的项目包配置数据
 */
public class DataPackage implements Serializable {

    @SerializedName("url_package")
    public PackageInfo2 urlPackage;

    @SerializedName("refer_url_package")
    public PackageInfo2 referUrlPackage;

    @SerializedName("project_id")
    public String projectId;

    @SerializedName("data")
    public List<DataItem> dataList;

    /**
     * Transient, so neither Java serialization nor Gson's default settings store it, and it is
     * zero after deserialization.
     */
    public transient long cacheTimestamp;

    @NonNull
    public List<DataItem> getDataList() {
        // Gives back an empty immutable list when the field is null, so callers can iterate
        // without a null check.
        return dataList != null ? dataList : Collections.emptyList();
    }

    public static class PackageInfo2 implements Serializable {

        @SerializedName("page_type")
        public int pageType;

        @SerializedName("page")
        public String page;

        @SerializedName("identity")
        public String identity;

        @SerializedName("params")
        public String params;
    }
}
