package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One recorded line of a quote: the line's text and the audio file recorded for it. */
public class RecorderItem implements Serializable {
    @SerializedName("textId")
    public long textId;
    @SerializedName("duration")
    public long duration;
    @SerializedName("text")
    public String text;
    @SerializedName("filePath")
    public String filePath;

    public RecorderItem() {
    }

    public RecorderItem(String text, String filePath) {
        this.text = text;
        this.filePath = filePath;
    }
}
