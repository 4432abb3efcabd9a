package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A watermark the user can put on a video: the server's description (WaterMarkInfo) with the width
 * it takes as a share of the video's shorter side, and what the editor fills in once it has drawn
 * it (the image files and the ratios they were drawn at). Id 0 is the built-in default, -1 the ad
 * placeholder.
 */
public class WatermarkInfoModel extends WaterMarkInfo {
    @SerializedName("widthRatio")
    public float widthRatio;

    public transient double widthChangeRatio;
    public transient String path;
    public transient String mvIdPath;
    public transient float mvIdWidthRatio;

    /** A copy to draw with, so the listed model keeps its own sizes. */
    public WatermarkInfoModel generateWatermarkInfoModel() {
        WatermarkInfoModel copy = new WatermarkInfoModel();
        copy.mId = mId;
        copy.mWidth = mWidth;
        copy.mHeight = mHeight;
        copy.mEditable = mEditable;
        copy.mSampleImage = mSampleImage;
        copy.mMainImage = mMainImage;
        copy.mComponents = mComponents != null ? new ArrayList<>(mComponents) : null;
        copy.widthRatio = widthRatio;
        copy.widthChangeRatio = widthChangeRatio;
        copy.path = path;
        copy.mvIdPath = mvIdPath;
        copy.mvIdWidthRatio = mvIdWidthRatio;
        return copy;
    }
}
