package app.base.core;

import java.util.List;

/** Something that holds a list of items (the recycler adapters). */
public interface DataSource<T> {
    List<T> getData();
}
