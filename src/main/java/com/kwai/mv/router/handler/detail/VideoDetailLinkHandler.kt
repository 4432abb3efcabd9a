package com.kwai.mv.router.handler.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kwai.mv.activity.VideoDetailPreStartActivity
import com.kwai.mv.router.handler.DeepLinkHandler

/** A link naming a feed (feedId=): VideoDetailPreStartActivity loads it and opens its video. */
class VideoDetailLinkHandler : DeepLinkHandler {

    override fun createIntent(context: Context, uri: Uri): Intent =
        Intent(context, VideoDetailPreStartActivity::class.java).setData(uri)
}
