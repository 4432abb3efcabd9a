package ads.platform.util

/**
 * Constants are declared in order of rising severity, DEBUG lowest.
 */
enum class LogLevel {
    /**
     * Debug log
     */
    DEBUG,

    /**
     * Info log
     */
    INFO,

    /**
     * Warning log
     */
    WARN,

    /**
     * Error log
     */
    ERROR
}
