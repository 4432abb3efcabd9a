package app.share

/**
 * What a share request ([com.kwai.mv.share.ShareParams] "type") carries: a page link, a picture or
 * a video. Gson and the parcel read it by constant name.
 */
enum class ShareType {
    LINK,
    IMAGE,
    VIDEO
}
