package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A music track: what the server lists (id, name, cover, file and lyric urls with md5s, category,
 * length, the user's relation: 1 or 2 when collected) and where the app stored the file and lyric
 * once downloaded. Passed as the Serializable extra "music_data".
 */
public class Music implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public long mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("coverUrl")
    public String mCoverUrl;
    @SerializedName("musicUrl")
    public String mMusicUrl;
    @SerializedName("md5")
    public String md5;
    @SerializedName("lyricUrl")
    public String mLyricUrl;
    @SerializedName("lyricMd5")
    public String mLyricMd5;
    @SerializedName("categoryId")
    public long mCategoryId;
    @SerializedName("duration")
    public int mDuration;
    @SerializedName("durationMillis")
    public int mDurationMillis;
    @SerializedName("relation")
    public int mRelation;
    @SerializedName("artist")
    public String mArtist;
    /** 1 marks a music unlocked by a rewarded ad. */
    @SerializedName("showTag")
    public int showTag;

    /** The downloaded audio file. */
    public String mPath;
    /** The downloaded lyric file. */
    public String mLyricPath;

    /** An entry that cannot be played: no id or no audio url. */
    public boolean isDirty() {
        return mId <= 0 || mMusicUrl == null || mMusicUrl.isEmpty();
    }

    /** Fills whichever of the two durations (seconds, milliseconds) the server left out from the other. */
    public void fixDuration() {
        if (mDurationMillis <= 0) {
            mDurationMillis = mDuration * 1000;
        } else if (mDuration <= 0) {
            mDuration = mDurationMillis / 1000;
        }
    }
}
