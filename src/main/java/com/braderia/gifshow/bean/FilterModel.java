package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A colour filter the editor offers: its id, name, cover, download url and md5, and its order. */
public class FilterModel implements Serializable {
    @SerializedName("id")
    public long mFilterId;
    @SerializedName("md5")
    public String mFilterMd5;
    @SerializedName("url")
    public String mFilterUrl;
    @SerializedName("name")
    public String mFilterName;
    @SerializedName("coverUrl")
    public String mCoverUrl;
    @SerializedName("sequence")
    public int mSequence;
    @SerializedName("type")
    public int mFilterType;
}
