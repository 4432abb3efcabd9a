package com.kwai.mv.api.response

import app.model.VideoModel
import app.net.model.CatalogMapper

/** The answer of `mv/feed/get`: the feed's videos under `items` (or `data`). */
class FeedResponse : CatalogMapper<VideoModel>()
