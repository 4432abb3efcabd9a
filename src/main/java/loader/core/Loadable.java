package loader.core;

/** Marks something that loads one resource of type T (a download request or task). */
public interface Loadable<T> {
}
