/*
 * Gson shape of a sticker's style extension: stylization holds the style-transfer meta, with
 * integer category and type, plus a free-form styleParam map.
 */
package app.model.sticker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class StyleExtension implements Serializable {

    @SerializedName("stylization")
    public Stylization stylization;

    public static class Stylization implements Serializable {
        /**
         * The key must match the incoming JSON exactly as spelled, otherwise styleMeta stays null.
         */
        @SerializedName("styleTransferParmas")
        public StyleMeta styleMeta;
        @SerializedName("styleParam")
        public Map styleParam;

        public static class StyleMeta implements Serializable {
            @SerializedName("stMetaCate")
            public int category;
            @SerializedName("stMetaType")
            public int type;
        }
    }
}
