package com.kwai.mv.message.im.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user met in IM (a row of im_users): id, name and avatar url, for the conversation lists. */
@Entity(tableName = "im_users")
public class ImUser {
    @PrimaryKey
    @NonNull
    private final String id;
    private final String name;
    private final String avatarUrl;

    public ImUser(@NonNull String id, String name, String avatarUrl) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
