package app.intent

import android.content.Context
import android.content.Intent
import plugin.core.RouterService

/** A service that makes the intent that opens its screen. */
interface IntentProvider : RouterService {
    fun createIntent(context: Context): Intent
}
