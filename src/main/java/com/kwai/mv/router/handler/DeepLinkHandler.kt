package com.kwai.mv.router.handler

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Turns one kind of app link into the intent of the screen that handles it. */
interface DeepLinkHandler {

    fun createIntent(context: Context, uri: Uri): Intent?

    /** Whether the target opens on its own; otherwise a cold start opens home beneath it. */
    fun isStandalone(): Boolean = false
}
