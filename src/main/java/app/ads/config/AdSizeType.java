package app.ads.config;

/**
 * The shape a native ad is asked in.
 */
public enum AdSizeType {
    Unknown,
    Portrait
}
