package adsdk.api.load;

/**
 * The corner a native ad's badge (AdChoices) is placed in.
 */
public enum AdPosition {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
