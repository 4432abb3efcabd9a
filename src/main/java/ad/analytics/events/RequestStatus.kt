/*
 * Request outcomes, which Gson serializes as lowercase success, fail or start.
 */
package ad.analytics.events

import com.google.gson.annotations.SerializedName

enum class RequestStatus {
    @SerializedName("success")
    Success,
    @SerializedName("fail")
    Fail,
    @SerializedName("start")
    Start
}
