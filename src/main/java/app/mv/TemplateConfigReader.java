/*
 * Reads a video template's JSON settings file with Gson when constructed, giving its background
 * audio and video, mask video, blend mode, cover time, duration, frame rate, size and order. If
 * reading or parsing fails, the error is printed and config stays null, so callers must check both
 * config and mSettings for null.
 */
package app.mv;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class TemplateConfigReader {

    public Gson gson = new Gson();
    public TemplateConfig config;

    public TemplateConfigReader(File file) {
        try {
            String content = FileUtils.readFileToString(file, "utf-8");
            config = gson.fromJson(content, TemplateConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class TemplateConfig {
        @SerializedName("settings")
        public TemplateSettings mSettings;

        public static class TemplateSettings {
            @SerializedName("backgroundAudio")
            public String mBackgroundAudio;

            @SerializedName("backgroundVideo")
            public String mBackgroundVideo;

            /**
             * Numeric fields default to 0 and strings to null when their key is absent from the
             * JSON.
             */
            @SerializedName("blendMode")
            public int mBlendMode;

            @SerializedName("coverTime")
            public int mCoverTime;

            /**
             * Parsed as a double, so fractional durations are kept, unlike the int fields around
             * it.
             */
            @SerializedName("duration")
            public double mDuration;

            @SerializedName("fps")
            public int mFps;

            @SerializedName("height")
            public int mHeight;

            @SerializedName("maskVideo")
            public String mMaskVideo;

            @SerializedName("order")
            public int mOrder;

            @SerializedName("width")
            public int mWidth;
        }
    }

}
