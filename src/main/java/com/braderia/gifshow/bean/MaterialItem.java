/*
 * Holds one material picture's category id, picture id and url, with Gson reading pictureId and
 * url from JSON; equality and hashing use only pictureId.
 */
package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;

public class MaterialItem
{
    public long categoryId;
    @SerializedName("pictureId")
    public long pictureId;
    @SerializedName("url")
    public String url;

    @Override
    public boolean equals(final Object o) {
        return o instanceof MaterialItem && this.pictureId == ((MaterialItem)o).pictureId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, so items equal by id
        // always hash alike.
        return (int)(this.pictureId ^ (this.pictureId >>> 32));
    }
}
