/*
 * Applied to an EventBuilder, sets the native-insert action and fills the event's parameters with
 * outcome, ad unit id, remaining count and config version.
 */
package ad.config.manager

import ad.analytics.events.EventBuilder
import ad.analytics.events.EventParams
import ad.analytics.events.RequestStatus
import kotlin.jvm.internal.Ref
import xyz.fenverio.ad.ads.NativeAd

class AdActionHandler(
  val nativeAd: NativeAd?,
  val adUnitId: String,
  val count: Int,
  val version: String?
) :
  (EventBuilder) -> Unit {
  override fun invoke(eb: EventBuilder) {
    eb.builder.action(eb.nativeInsertAction)
    eb.putParams(fun(it: EventParams) {
      it[eb.statusKey] =
        if (nativeAd == null) RequestStatus.Fail else RequestStatus.Success
      it[eb.adUnitIdKey] = adUnitId
      it[eb.remainCountKey] = count
      it[eb.configVersionKey] = version
    })
  }
}
