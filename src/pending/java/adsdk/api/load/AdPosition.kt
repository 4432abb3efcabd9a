package adsdk.api.load

/**
 * The corner a native ad's badge (AdChoices) is placed in.
 */
enum class AdPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
