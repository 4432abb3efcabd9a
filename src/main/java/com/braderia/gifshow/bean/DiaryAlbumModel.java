package com.braderia.gifshow.bean;

import app.model.VideoModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One diary album: the videos it groups. The first video's aiExtra carries the AI template the
 * album was made with.
 */
public class DiaryAlbumModel implements Serializable {
    @SerializedName("albumList")
    public List<VideoModel> mAlbumModelList = new ArrayList<>();
}
