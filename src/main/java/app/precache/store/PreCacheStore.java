/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package app.precache.store;

public interface PreCacheStore {
}
