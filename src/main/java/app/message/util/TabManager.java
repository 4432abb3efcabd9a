package app.message.util;

/** A filter: accept tells whether an object is kept. */
public interface TabManager<T> {
    boolean accept(T object);
}
