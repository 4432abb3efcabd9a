package app.ads.config

/**
 * The shape a native ad is asked in.
 */
enum class AdSizeType {
    Unknown,
    Portrait
}
