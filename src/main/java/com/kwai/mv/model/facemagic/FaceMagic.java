package com.kwai.mv.model.facemagic;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The magic-face part of a template (MvTemplate.elreRix): its cover, the music it plays, the camera
 * it starts with (1 front, 0 back), whether the filter button is on (filterState 1) and the tip shown
 * while shooting.
 */
public class FaceMagic implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("musicId")
    public long musicId;
    @SerializedName("cameraFacing")
    public int cameraFacing;
    @SerializedName("filterState")
    public int filterState;
    @SerializedName("tipText")
    public String tipText;

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getMusicId() {
        return musicId;
    }

    public long musicId() {
        return musicId;
    }

    public int cameraFacing() {
        return cameraFacing;
    }
}
