/*
 * Event whose only payload is one diary album model.
 */
package app.video.share.presenter

import com.braderia.gifshow.bean.DiaryAlbumModel

class DiaryAlbumEvent(val album: DiaryAlbumModel)
