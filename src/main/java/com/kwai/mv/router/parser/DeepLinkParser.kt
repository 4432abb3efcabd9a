package com.kwai.mv.router.parser

import android.net.Uri
import com.kwai.mv.router.handler.DeepLinkHandler
import com.kwai.mv.router.handler.detail.VideoDetailLinkHandler
import com.kwai.mv.router.handler.home.HomeLinkHandler

/** Picks the handler of an app link; null for a link no screen handles. */
object DeepLinkParser {

    /** The paths home handles: its tabs and the template insert. */
    private val HOME_PATHS = setOf("main", "explore", "library", "myprofile", "shot")

    @JvmStatic
    fun parse(uri: Uri): DeepLinkHandler? {
        if (!uri.getQueryParameter("feedId").isNullOrEmpty()) {
            return VideoDetailLinkHandler()
        }
        val path = uri.lastPathSegment ?: return null
        return if (path in HOME_PATHS) HomeLinkHandler() else null
    }
}
