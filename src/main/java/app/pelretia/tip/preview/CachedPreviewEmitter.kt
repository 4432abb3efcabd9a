/*
 * Observable source that emits the preview JSON stored in ShareGuidePrefs and then completes; a
 * null or empty value completes without emitting an item.
 */
package app.pelretia.tip.preview

import app.pelretia.prefs.ShareGuidePrefs
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CachedPreviewEmitter : ObservableOnSubscribe<String> {
  override fun subscribe(it: ObservableEmitter<String>) {
    val previewJson = ShareGuidePrefs.getPreviewJson()
    if (!previewJson.isNullOrEmpty()) {
      it.onNext(previewJson)
    }
    it.onComplete()
  }
}
