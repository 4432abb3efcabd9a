/*
 * Describes a watermark as Gson reads it from JSON: its id, pixel width and height, whether it is
 * editable, sample and main image strings, and a list of components. Both the outer class and its
 * nested component class implement Serializable, so a whole watermark with its component list can
 * go through Java serialization.
 */
package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WaterMarkInfo implements Serializable
{
    @SerializedName("id")
    public int mId;
    @SerializedName("width")
    public int mWidth;
    @SerializedName("height")
    public int mHeight;
    @SerializedName("editable")
    public boolean mEditable;
    @SerializedName("sampleImage")
    public String mSampleImage;
    @SerializedName("mainImage")
    public String mMainImage;
    @SerializedName("components")
    public List<ComponentsBean> mComponents;

    /**
     * One component of the watermark: a type string, x and y position, font size, width, height,
     * placeholder text and date format string, each read from the JSON key of the same name.
     */
    public static class ComponentsBean implements Serializable
    {
        @SerializedName("type")
        public String mType;
        @SerializedName("positionX")
        public int mPositionX;
        @SerializedName("positionY")
        public int mPositionY;
        @SerializedName("fontSize")
        public int mFontSize;
        @SerializedName("width")
        public int mWidth;
        @SerializedName("height")
        public int mHeight;
        @SerializedName("placeholder")
        public String mPlaceholder;
        @SerializedName("dateFormat")
        public String mDateFormat;
    }
}
