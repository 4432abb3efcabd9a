/*
 * Supplies a string value for a lookup key; PrefetchManager treats null as meaning no value.
 */
package app.hybrid.manager;

public interface PrefetchValueProvider {
    String provideValue(String str);
}
