package app.mv2.privacy.stat

import app.mv.util.Analytics

/**
 * Reports a step of the face privacy flow (1: a face was taken) to the event log.
 */
object StatHelper {
    @JvmStatic
    fun report(step: Int) {
        Analytics.track("FacePrivacyStat", mapOf("step" to step))
    }
}
