package app.main.core.album.media.face.db.album;

import com.kwai.mv.album.media.face.db.album.AlbumInfo;

/** The folders of the face scan (album_info). */
public interface AlbumDao {
  void insert(AlbumInfo album);
}
