package e.client.app.intent

import android.content.Intent

/**
 * Tells whether a link screen was started from outside the app (a push or a link: a URI in a new
 * task), so that closing what it opened should land on the home screen instead of going back.
 */
class IntentCheckerImpl : IntentChecker {
    fun isValidIntent(intent: Intent?): Boolean =
        intent?.data != null && (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0
}
