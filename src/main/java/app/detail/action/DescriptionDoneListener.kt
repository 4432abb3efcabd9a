/*
 * Handles the done action of the full-screen description editor. It sends the new description for
 * the item's video to the API, observes the result on the main thread, and records an analytics
 * event.
 */
package app.detail.action

import android.text.TextUtils
import androidx.collection.ArrayMap
import app.event.subscribe.EventMarker
import app.event.subscribe.ResultEventSubscriber
import app.feed.FeedItemModel
import app.mv.util.Analytics
import app.net.api.ApiClient
import app.net.error.ErrorConsumer
import app.net.retrofit.RxSchedulers
import com.kwai.mv.videodetail.widget.FullScreenEditLayout

class DescriptionDoneListener(private val model: FeedItemModel)
    : FullScreenEditLayout.OnDoneClickListener {

    override fun onDone(v: FullScreenEditLayout, input: String) {
        val marker = EventMarker()
        val userVideo = model.videoModel!!
        val videoId = userVideo.videoId
        ApiClient.getApi().updateDescription(videoId, input)
            .observeOn(RxSchedulers.getMainScheduler())
            .subscribe(ResultEventSubscriber(marker, videoId, input), ErrorConsumer())
        // The event is tracked right away, before the request completes. For example, input
        // "hello" gives DescriptionNum 5 and Description true, while empty input gives 0 and
        // false.
        val textCount = if (TextUtils.isEmpty(input)) {
            0
        } else {
            input.length
        }
        val params = ArrayMap<String, Any>()
        params["DescriptionNum"] = textCount
        params["Description"] = textCount != 0
        Analytics.trackEvent("DescriptionEditDone", params)
    }
}
