/*
 * A feed video record that Gson fills from JSON using the @SerializedName keys, while its
 * transient fields hold runtime state that is never parsed or serialized. After parsing,
 * normalize() replaces missing dimensions and isValid() checks that the counters, the user and the
 * video URL are all present. Two records are equal only when their ids, task id and unvisited flag
 * all match, and getId() exposes the videoId alone.
 */
package app.model;

import android.text.TextUtils;

import app.common.util.AppUtils;
import app.exposure.Trackable;
import app.mv.social.UserCounters;
import com.braderia.gifshow.bean.Music;
import app.mv.switchmap.JsonModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import xyz.fenverio.ad.ads.NativeAd;

public class VideoModel implements Serializable, JsonModel, Trackable, FeedItem {
    /**
     * feed的唯一标识id
     */
    @SerializedName("feedId")
    public long feedId;
    @SerializedName("videoId")
    public long videoId;
    @SerializedName("llsid")
    public long llsId;
    @SerializedName("coverUrl")
    public String coverUrl;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("videoMd5")
    public String videoMd5;
    @SerializedName("description")
    public String desc;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("status")
    public int status = -1;
    @SerializedName("templateId")
    public long templateId;
    @SerializedName("templateCollectedCount")
    public int templateFavoriteCount;
    @SerializedName("templateCollected")
    public boolean isTemplateFavorite;

    @SerializedName("social")
    public UserCounters stat = new UserCounters();
    @SerializedName("user")
    public UserInfo user;
    /** The music of the video, shown in the stream's music row; null when it has none. */
    @SerializedName("music")
    public Music music;
    /**
     * 任务id
     */
    @SerializedName("taskId")
    public long taskId;

    /**
     * 任务类型
     */
    @SerializedName("taskType")
    public int taskType = -1;

    @SerializedName("lastActiveMs")
    public long activeTime;

    /**
     * This and the following transient fields are skipped by both Java serialization and Gson, so
     * they reset after a round trip.
     */
    public transient Object aiExtra;

    /**
     * 是否正在生成服务端视频
     */
    public transient boolean generatingServerVideo;

    /**
     * 对应的NativeAd
     */
    public transient NativeAd nativeAd;

    /**
     * 是否为未访问的服务端生成视频
     */
    public transient boolean unvisitedServerVideo;

    public transient boolean cachedFlag;

    /**
     * to check the empty video model
     */
    @Override
    public boolean isValid() {
        // All three must hold; an empty or null videoUrl alone makes the record invalid, even when
        // the user and counters are set.
        return this.stat != null && this.user != null && !TextUtils.isEmpty(videoUrl);
    }

    /**
     * 宽高缺失时使用屏幕尺寸
     */
    @Override
    public void normalize() {
        // If either side is 0, both sides are replaced, so the screen's aspect ratio wins: width
        // 720 with height 0 becomes the full screen size. Negative values are left as they are.
        if (width == 0 || height == 0) {
            this.width = AppUtils.getScreenWidth();
            this.height = AppUtils.getScreenHeight();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoModel)) {
            return false;
        }
        VideoModel that = (VideoModel) o;
        // taskId and unvisitedServerVideo take part here but not in hashCode; equal objects still
        // share feedId and videoId, so the hashes stay consistent.
        return that.feedId == feedId && that.videoId == videoId && that.unvisitedServerVideo == unvisitedServerVideo
                && that.taskId == taskId;
    }

    @Override
    public int hashCode() {
        // Records with the same ids but different taskId values collide in the hash yet compare
        // unequal.
        return Objects.hash(feedId, videoId);
    }

    @Override
    public String getId() {
        // Only videoId is used, so records with different feedIds but the same videoId report the
        // same id.
        return String.valueOf(videoId);
    }

    @Override
    public String toString() {
        return "VideoModel{" +
                "\nfeedId=" + feedId +
                ",\n videoId=" + videoId +
                ",\n coverUrl='" + coverUrl + '\'' +
                ",\n videoUrl='" + videoUrl + '\'' +
                ",\n videoMd5='" + videoMd5 + '\'' +
                ",\n desc='" + desc + '\'' +
                ",\n createTime=" + createTime +
                ",\n width=" + width +
                ",\n height=" + height +
                ",\n status=" + status +
                ",\n templateId=" + templateId +
                ", \ntemplateCollectedCount=" + templateFavoriteCount +
                ", \ntemplateCollected=" + isTemplateFavorite +
                ",\n socialModel=" + stat +
                ", \nuser=" + user +
                ", \ntaskId=" + taskId +
                ", \nmAiExtra=" + aiExtra +
                ", \nisGeneratingServerVideo=" + generatingServerVideo +
                ", \nisUnvisitedServerVideo=" + unvisitedServerVideo +
                '}';
    }

    @Override
    public void setLlsId(long llsId) {
        this.llsId = llsId;
    }
}
