package app.base.kit.data;

/**
 * Marks a class as the source of a T (the lyric parser and key of a LyricDocument, the lyric loader
 * of its wrapped lines). Each source has its own way to give it; this type only names what it gives.
 */
public interface DataSource<T> {
}
