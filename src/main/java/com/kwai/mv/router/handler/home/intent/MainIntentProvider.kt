package com.kwai.mv.router.handler.home.intent

import android.content.Context
import android.content.Intent
import com.kwai.mv.home.HomeActivity

/** The intent of the app's main screen, home. */
object MainIntentProvider {

    @JvmStatic
    fun createMainIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
}
