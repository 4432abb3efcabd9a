package app.main.core.album.media.face.db.image;

import com.kwai.mv.album.media.face.db.image.ImageInfo;

import java.util.List;

/** The images of the face scan (image_info). */
public interface ImageDao {
  void insert(ImageInfo image);

  /** Whether the image with this MediaStore id was scanned already. */
  boolean contains(long id);

  int countFaces();

  /** The paths of the images showing a face, newest first. */
  List<String> facePaths();
}
