package app.cache.mask.model;

import com.google.gson.annotations.SerializedName;

/**
 * A face mask the server offers: its id, name, type (1 for a mask unlocked by a reward ad), icon,
 * the video file with its md5, and how the editor blends it in (mode) and at which layer (level).
 */
public class MaskItemBase {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private int type;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("resourceUrl")
    private String resourceUrl;

    @SerializedName("md5")
    private String md5;

    @SerializedName("mode")
    private String mode;

    @SerializedName("level")
    private int level;

    public MaskItemBase() {
    }

    public MaskItemBase(long id, String name, int type, String iconUrl, String resourceUrl, String md5,
            String mode, int level) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.iconUrl = iconUrl;
        this.resourceUrl = resourceUrl;
        this.md5 = md5;
        this.mode = mode;
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /** The video's address, the same as {@link #getResourceUrl()}. */
    public String getUrl() {
        return resourceUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMode() {
        return mode;
    }

    public int getLevel() {
        return level;
    }
}
