package com.kwai.mv.router.handler.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kwai.mv.router.handler.DeepLinkHandler
import com.kwai.mv.router.handler.home.intent.MainIntentProvider

/**
 * Links home handles itself (tab choice in HomeDeepLinkPresenter, template insert in
 * DeepLinkPresenter): home gets the link as its intent's data.
 */
class HomeLinkHandler : DeepLinkHandler {

    override fun createIntent(context: Context, uri: Uri): Intent =
        MainIntentProvider.createMainIntent(context).setData(uri)
}
