/*
 * Singleton prefetch value provider that passes the hyId to PrefetchManager.handle and returns
 * null as the value on every call.
 */
package app.hybrid.manager;

public final class NullHandler implements PrefetchValueProvider {

    public static final NullHandler instance = new NullHandler();

    private NullHandler() {
    }

    @Override
    public final String provideValue(String hyId) {
        PrefetchManager.handle(hyId);
        return null;
    }
}
