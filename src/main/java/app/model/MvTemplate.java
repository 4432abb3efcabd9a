package app.model;

import android.util.SparseArray;
import app.exposure.Trackable;
import app.model.sticker.TextSticker;
import com.google.gson.annotations.SerializedName;
import com.kwai.mv.model.facemagic.FaceMagic;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import xyz.fenverio.ad.ads.NativeAd;

/**
 * One template as the backend and the template cache give it (Gson, camel-case keys as on
 * VideoModel); the feed code imports it as KTemplate. Passed between screens as a Serializable
 * extra. Two templates are equal when their ids are, so a template already in a list is found
 * again by indexOf.
 *
 * templateType: "mv_magic_face", "mv_pic_text_magic_face", "mv_interactive", "ZAO" or a plain mv;
 * badge 1 and 8 mark special templates (8: unlocked by an ad); relation 2 means the user has it
 * among favourites.
 */
public class MvTemplate implements Serializable, Trackable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("templateType")
    public String templateType;
    @SerializedName("badge")
    public int badge;
    @SerializedName("order")
    public int order;
    @SerializedName("score")
    public double score;
    @SerializedName("makeMode")
    public int makeMode;
    @SerializedName("materialCount")
    public int materialCount;
    @SerializedName("minSdkVersion")
    public int minSdkVersion;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("duration")
    public long duration;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("coverThumbnailUrl")
    public String coverThumbnailUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("resourceUrl")
    public String resourceUrl;
    @SerializedName("resMd5")
    public String resMd5;
    @SerializedName("encryptMethod")
    public int encryptMethod;
    @SerializedName("llsid")
    public String llsId;
    @SerializedName("expTag")
    public String expTag;
    @SerializedName("displayId")
    public String displayId;
    @SerializedName("relation")
    public int relation;
    @SerializedName("maskId")
    public long maskId;
    @SerializedName("adId")
    public String adId;
    @SerializedName("lanvaRoType")
    public String lanvaRoType;
    @SerializedName("selectTip")
    public String selectTip;
    @SerializedName("pureMagicFace")
    public boolean pureMagicFace;
    @SerializedName("offline")
    public boolean offline;
    @SerializedName("magicFace")
    public FaceMagic elreRix;
    @SerializedName("magicFaceCategories")
    public List<Long> elreRixCategories;
    @SerializedName("elements")
    public List<TextSticker> originElementModels;

    /** Found in the template cache on the device rather than fetched; set on the device, never sent. */
    public transient boolean isLocal;

    /** The ad shown in this slot of a template list; set on the device, never sent. */
    public transient NativeAd nativeAd;

    // Built from originElementModels on first use (MvUtils.prepareElements).
    private transient Map<Integer, List<TextSticker>> groupMap;
    private transient List<TextSticker> elementList;
    private transient SparseArray<TextSticker> sparseElements;

    /** The id as the exposure tracker keys it. */
    @Override
    public String id() {
        return String.valueOf(id);
    }

    public long getTemplateId() {
        return id;
    }

    /** The id the ad and resource requests name this template by. */
    public String getResourceId() {
        return String.valueOf(id);
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isMagicFaceTemplate() {
        return "mv_magic_face".equals(templateType) || "mv_pic_text_magic_face".equals(templateType);
    }

    public boolean isInteractiveTemplate() {
        return "mv_interactive".equals(templateType);
    }

    public boolean isZaoTemplate() {
        return "ZAO".equals(templateType);
    }

    /** Whether the template can be shown and made: it has an id, a preview video and a resource. */
    public boolean isValid() {
        return id > 0 && videoUrl != null && !videoUrl.isEmpty() && resourceUrl != null && !resourceUrl.isEmpty();
    }

    /** The key its ad unlock is kept under in "sp_template_ad_lock" (RewardAdManager stores it by template id). */
    public String unlockKey() {
        return String.valueOf(id);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void bindAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    public Map<Integer, List<TextSticker>> getGroupMap() {
        return groupMap;
    }

    public void setGroupMap(Map<Integer, List<TextSticker>> groupMap) {
        this.groupMap = groupMap;
    }

    /** The elements by group, as prepared by MvUtils.prepareElements; empty before that. */
    public Map<Integer, List<TextSticker>> getGroups() {
        return groupMap != null ? groupMap : Collections.<Integer, List<TextSticker>>emptyMap();
    }

    public List<TextSticker> getElementList() {
        return elementList;
    }

    public void setElementList(List<TextSticker> elementList) {
        this.elementList = elementList;
    }

    public SparseArray<TextSticker> getSparseElements() {
        return sparseElements;
    }

    public void setSparseElements(SparseArray<TextSticker> sparseElements) {
        this.sparseElements = sparseElements;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof MvTemplate && ((MvTemplate) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "MvTemplate{id=" + id + ", name=" + name + ", type=" + templateType + "}";
    }
}
