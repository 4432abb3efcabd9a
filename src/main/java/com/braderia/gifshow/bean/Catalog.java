package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A quote catalog: one tab of the quote chooser. */
public class Catalog implements Serializable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
}
