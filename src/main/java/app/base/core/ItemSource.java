package app.base.core;

/** Gives the item at a position, or null when there is none. */
public interface ItemSource<T> {
    T getItem(int position);
}
