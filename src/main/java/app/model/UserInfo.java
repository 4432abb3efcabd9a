package app.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** A user as videos, comments and profiles show them: id, name, avatar, counts, follow state. */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "id", alternate = {"userId"})
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("fansCount")
    public long fansCount;
    @SerializedName("likedCount")
    public long likedCount;
    @SerializedName("followed")
    public boolean isIFollowUser;
    @SerializedName("blocked")
    public boolean blocked;
    /** Profile details (bio, birthday, gender, location); UserBadgeHelper shows age and gender from them. */
    @SerializedName("attr")
    public app.mv.profile.UserProfile attr;

    public void setFollowed(boolean followed) {
        this.isIFollowUser = followed;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof UserInfo && ((UserInfo) o).id == id);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
