/*
 * Exposure flags, timings and last position for one item, kept by id in ExposureStateStore.
 */
package app.exposure

data class ExposureState(
    var isReady: Boolean = false,
    var isShown: Boolean = false,
    var isLogged: Boolean = false,
    var isReported: Boolean = false,
    var startTime: Long = 0,
    var readyTime: Long = 0,
    var position: Int = -1
)
