package com.braderia.gifshow.bean;

import app.net.model.ActionResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to a sent comment: the id the server gave it. */
public class SendCommentResponse extends ActionResponse {
    @SerializedName("commentId")
    public long id;

    public long getId() {
        return id;
    }
}
