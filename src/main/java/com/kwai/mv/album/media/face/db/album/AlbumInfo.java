package com.kwai.mv.album.media.face.db.album;

/** A row of album_info: a folder the face scan went through. */
public class AlbumInfo {
  public String id;
  public String name;
  public String path;
  public long modifiedDate;

  public AlbumInfo(String id, String name, String path, long modifiedDate) {
    this.id = id;
    this.name = name;
    this.path = path;
    this.modifiedDate = modifiedDate;
  }
}
