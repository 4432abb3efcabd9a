package app.lanvaro.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A music effect that was used (a row of music_effect_record): its id, name, cover, the resource
 * package's url and md5, and when it was last used, so the least recently used can be dropped.
 */
@Entity(tableName = "music_effect_record")
public class LanvaRoRecord {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "cover_url")
    public String coverUrl;

    @ColumnInfo(name = "resource_url")
    public String resourceUrl;

    @ColumnInfo(name = "resource_md5")
    public String resourceMd5;

    @ColumnInfo(name = "last_use_timestamp")
    public long lastUseTimestamp;

    public LanvaRoRecord(long id, String name, String coverUrl, String resourceUrl, String resourceMd5, long lastUseTimestamp) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.resourceUrl = resourceUrl;
        this.resourceMd5 = resourceMd5;
        this.lastUseTimestamp = lastUseTimestamp;
    }
}
