/*
 * Lets EssayLayout push playback time and content into child views.
 */
package essay.config

interface EssayView {

    fun setCurrentTime(time: Double)

    fun setContent(content: EssayContent)

    val timeRange: EssayConfig.TimeRange
}
