/*
 * Holds one sticker's media files and their playback properties; only mattingFlag has an explicit
 * JSON key, and Gson maps the rest by field name.
 */
package app.model.sticker;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class StickerResource {
    public File coverFile;
    public File videoFile;
    @SerializedName("matting_flag")
    public int mattingFlag;
    public String md5;
    public int frameCount;
    public double duration;
    public int bitrate;
    public boolean isLooped;
    public boolean isMuted;
    public boolean isReversed;
    public int rotation;
    public boolean hasAudio;
}
