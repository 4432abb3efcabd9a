package app.image;

/** The size class a cover image is requested at. */
public enum ImageSize {
    SMALL,
    MIDDLE,
    BIG
}
