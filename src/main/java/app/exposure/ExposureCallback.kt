package app.exposure

/**
 * An adapter whose positions repeat its items (a carousel): maps an adapter position back to the
 * item's real position, for exposure reports.
 */
interface ExposureCallback {
    fun toRealPosition(position: Int): Int
}
