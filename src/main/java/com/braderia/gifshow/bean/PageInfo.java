package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;

/** Where the next page of a list starts: a cursor, or an offset on the comment list. */
public class PageInfo {
    @SerializedName("cursor")
    public long cursor = -1;
    @SerializedName("offset")
    public long offset;

    public long getCursor() {
        return cursor;
    }

    public long getOffset() {
        return offset;
    }
}
