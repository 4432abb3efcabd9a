package com.braderia.gifshow.bean;

import app.net.model.ActionResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** One page of a video's comments and the offset of the next. */
public class CommentListResponse extends ActionResponse {
    @SerializedName("comments")
    public List<CommentModel> comments;
    @SerializedName("pageInfo")
    public PageInfo pageInfo;

    public List<CommentModel> getComments() {
        return comments;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
