package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A quote: its text (one line per row), the catalog tab it was picked from (-1 for none) and, once
 * recorded, one RecorderItem per line. clientId tells apart recordings of the same quote; two
 * quotes are the same when both ids match.
 */
public class Quote implements Serializable {
    @SerializedName("id")
    public long mId;
    @SerializedName("text")
    public String mText;
    @SerializedName("tabId")
    public long tabId = -1;
    @SerializedName("clientId")
    public long clientId;
    @SerializedName("recorderItems")
    public ArrayList<RecorderItem> recorderItems;

    /** Drops recorded lines whose audio file is gone. */
    public void validate() {
        if (recorderItems == null) {
            return;
        }
        Iterator<RecorderItem> it = recorderItems.iterator();
        while (it.hasNext()) {
            RecorderItem item = it.next();
            if (item.filePath == null || !new File(item.filePath).exists()) {
                it.remove();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Quote)) {
            return false;
        }
        Quote other = (Quote) o;
        return mId == other.mId && clientId == other.clientId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mId) * 31 + Long.hashCode(clientId);
    }
}
