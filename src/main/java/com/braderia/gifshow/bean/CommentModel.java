/*
 * Gson fills one comment from the server's JSON keys. equals and hashCode look only at commentId,
 * so collections treat a re-fetched copy as the same comment.
 */
package com.braderia.gifshow.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** One comment under a video. Two comments are the same when their ids are. */
public class CommentModel implements Serializable {
    @SerializedName("commentId")
    public long commentId;
    @SerializedName("videoId")
    public long videoId;
    @SerializedName("userId")
    public long userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("comment")
    public String comment;
    @SerializedName("createTime")
    public long createTime;

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof CommentModel && ((CommentModel) o).commentId == commentId);
    }

    @Override
    public int hashCode() {
        // Built from commentId alone to agree with equals, so equal comments hash alike in sets
        // and maps.
        return Long.hashCode(commentId);
    }
}
