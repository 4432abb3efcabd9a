package com.kwai.mv.album.media.face.db.image;

/** A row of image_info: an image the face scan looked at, and whether it shows a face. */
public class ImageInfo {
  public long id;
  public String albumId;
  public String name;
  public String path;
  public long modifiedDate;
  public boolean isFace;

  public ImageInfo(long id, String albumId, String name, String path, long modifiedDate, boolean isFace) {
    this.id = id;
    this.albumId = albumId;
    this.name = name;
    this.path = path;
    this.modifiedDate = modifiedDate;
    this.isFace = isFace;
  }
}
