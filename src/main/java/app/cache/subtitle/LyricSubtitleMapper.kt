/*
 * Turns lyric lines that start inside [startTime, endTime] into subtitle effect configs. Each
 * config lasts until the next lyric line starts, and its start time is shifted to be relative to
 * startTime.
 */
package app.cache.subtitle

import com.kwai.mv.lyric.Lyric
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig

object LyricSubtitleMapper {
    fun buildConfigs(lyric: Lyric, startTime: Long, endTime: Long, width: Int): List<EffectConfig> {
        var realWidth = width
        if (realWidth <= 0) realWidth = 540
        // Text wraps to 11/15 of the width, with 540 used when width is not positive. For example,
        // 720 gives 528 and 540 gives 396.
        realWidth = realWidth * 11 / 15
        val configs = ArrayList<EffectConfig>()
        lyric.lyricLines.forEachIndexed { index, lyricLine ->
            if (lyricLine.startTime >= startTime && lyricLine.startTime <= endTime) {
                val text = lyricLine.text
                val begin = lyricLine.startTime
                // The last lyric line ends at endTime. Otherwise the next line's start sets the
                // end, even when that start lies past endTime.
                val end = if (index + 1 < lyric.lyricLines.size)
                    lyric.lyricLines[index + 1].startTime
                else
                    endTime
                val subtitleLine = SubtitleLine(begin, end, text, realWidth)
                val config = subtitleLine.buildConfig()
                // Make the start time relative to the requested range start
                config.startTime = config.startTime - startTime.toDouble()
                configs.add(config)
            }
        }
        return configs;
    }
}
