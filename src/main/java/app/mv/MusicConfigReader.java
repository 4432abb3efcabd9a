/*
 * Reads a music template's JSON settings file with Gson when constructed: default lyric file name,
 * music file name, display name and start time. If reading or parsing fails, the error is printed
 * and config stays null, so callers must check both config and mSettings for null, as
 * MusicTemplateLoader does.
 */
package app.mv;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class MusicConfigReader {

    public Gson gson = new Gson();
    public MusicConfig config;

    public MusicConfigReader(File file) {
        try {
            String content = FileUtils.readFileToString(file, "utf-8");
            config = gson.fromJson(content, MusicConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class MusicConfig {
        @SerializedName("settings")
        public MusicSettings mSettings;

        public static class MusicSettings {

            @SerializedName("defaultLyricFileName")
            public String mDefaultLyricFileName;

            @SerializedName("defaultMusicFileName")
            public String mDefaultMusicFileName;

            @SerializedName("defaultMusicName")
            public String mDefaultMusicName;

            /**
             * An int field, so it is 0 when the key is absent from the JSON.
             */
            @SerializedName("defaultMusicStartTime")
            public int mDefaultMusicStartTime;
        }
    }
}
