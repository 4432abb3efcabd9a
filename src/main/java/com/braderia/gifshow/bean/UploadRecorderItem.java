package com.braderia.gifshow.bean;

import java.io.Serializable;

/** One recording of a quote line as its upload's config.json lists it: the line and the file's name. */
public class UploadRecorderItem implements Serializable {
    public long textId;
    public long duration;
    public String text;
    public String fileName;

    public UploadRecorderItem(long textId, long duration, String text, String fileName) {
        this.textId = textId;
        this.duration = duration;
        this.text = text;
        this.fileName = fileName;
    }
}
