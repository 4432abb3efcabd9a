/*
 * Empty marker type that DiskCache implements; it declares no methods.
 */
package app.cache.file;

public interface FileCache {
}
