package app.mv.util;

/**
 * Event log under the name some screens import: static calls from Kotlin, and the
 * {@code Companion} forms Java callers write. Everything goes to {@link Analytics}.
 */
public final class EventLogger {
    public static final Companion Companion = new Companion();

    private EventLogger() {
    }

    public static void logEvent(String name) {
        Analytics.logEvent(name);
    }

    public static void logEvent(String type, String action, Object params) {
        Analytics.logEvent(type, action, params);
    }

    public static void log(String type, String action, Object params) {
        Analytics.log(type, action, params);
    }

    public static final class Companion {
        private Companion() {
        }

        public void logEvent(String type, String action, Object params) {
            Analytics.logEvent(type, action, params);
        }

        public void logEvent(String type, String action, Object params, String key, boolean realtime) {
            Analytics.logEvent(type, action, params, key, realtime);
        }

        /** Kotlin's default-argument form: bit 8 leaves the key out, bit 16 the realtime flag. */
        public static void logEvent$default(Companion companion, String type, String action, Object params,
                                            String key, boolean realtime, int mask) {
            companion.logEvent(type, action, params, (mask & 8) != 0 ? null : key,
                    (mask & 16) == 0 && realtime);
        }
    }
}
