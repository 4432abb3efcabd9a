/*
 * Parses bracket-tagged lyric text into a Lyric. parseFile feeds each line to parseLyricLine,
 * which either fills a metadata field or adds one LyricLine per time-tagged line. parseWordTimings
 * then splits that line's text into plain text plus LyricsMeta word timings. Numbers that fail to
 * parse become 0 instead of stopping the parse.
 */
package app.lyric.parser

import com.kwai.mv.lyric.Lyric
import com.kwai.mv.lyric.LyricLine
import com.kwai.mv.lyric.LyricsMeta
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

object LyricParser {
    /**
     * Accepts only mm:ss.xx or mm:ss.xxx, so a three-digit minute or a missing fraction is not
     * read as a time.
     */
    val timePattern = Pattern.compile("\\d{2}:\\d{2}\\.\\d{2,3}")

    /**
     * Reads the file as UTF-8, line by line in file order, and closes it when done.
     */
    fun parseFile(path: String): Lyric {
        val lyric = Lyric()
        val file = java.io.File(path)
        file.bufferedReader(Charsets.UTF_8).use { reader ->
            reader.lineSequence().forEach { parseLyricLine(lyric, it) }
        }
        return lyric
    }

    /**
     * Only the first bracket tag on a line is read; lines that do not start with '[' or have no
     * ']' are skipped.
     */
    fun parseLyricLine(lyric: Lyric, line: String) {
        @Suppress("NAME_SHADOWING")
        var line = line
        // Strips a leading byte order mark so that a first line still starts with '['.
        if (line.startsWith("\uFEFF")) {
            line = line.substring(1)
        }
        line = line.replace("\u0091".toRegex(), "'")
        line = line.replace("\u0092".toRegex(), "'")
        if (!line.startsWith("[")) return

        val index = line.indexOf(']')
        if (index == -1) {
            return
        }

        val time = line.substring(1, index)
        if (time.startsWith("ar:")) {
            lyric.artist = time.substring(3)
            return
        }
        if (time.startsWith("by:")) {
            lyric.producer = time.substring(3)
            return
        }
        if (time.startsWith("ti:")) {
            lyric.title = time.substring(3)
            return
        }
        if (time.startsWith("total:")) {
            lyric.duration = parseLongOrZero(time.substring(6))
            return
        }
        if (time.startsWith("offset:")) {
            lyric.offset = parseLongOrZero(time.substring(7))
            return
        }
        if (timePattern.matcher(time).matches()) {
            val lyricLine = LyricLine()
            val min = parseLongOrZero(time.substring(0, 2))
            val sec = parseLongOrZero(time.substring(3, 5))
            val m = time.substring(6)
            // Two-digit fractions are hundredths: 01:02.50 gives 60000 + 2000 + 500 = 62500 ms,
            // the same as 01:02.500.
            val millis = parseLongOrZero(m) * (if (m.length == 2) 10 else 1)
            lyricLine.startTime = TimeUnit.MINUTES.toMillis(min) +
                TimeUnit.SECONDS.toMillis(sec) + millis
            if (line.length > index + 1) {
                // An optional one-letter singer tag followed by ':' may come right after the time tag.
                val singerLabel = if (line.length > index + 2 && line[index + 2] == ':') {
                    line.substring(index + 1, index + 2)
                } else null
                if (singerLabel != null) {
                    lyricLine.singer = when (singerLabel) {
                        "D" -> "COMBINE"
                        "M" -> "MALE"
                        "F" -> "FEMALE"
                        else -> "UNKNOWN"
                    }
                    if (line.length > index + 3) {
                        parseWordTimings(lyricLine, line.substring(index + 3))
                    }
                } else {
                    parseWordTimings(lyricLine, line.substring(index + 1))
                }
            }
            // A timed line is added even when no text follows its tag.
            lyric.lyricLines.add(lyricLine)
        }
    }

    /**
     * Returns 0 and prints the stack trace on bad input such as "" or "1a".
     */
    fun parseLongOrZero(s: String): Long {
        return try {
            s.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }

    // Word timing tags look like <start,duration>, where start is relative to the previous tag.
    fun parseWordTimings(line: LyricLine, text: String) {
        var meta: LyricsMeta? = null
        val builder = StringBuilder()

        var index = 0
        while (index < text.length) {
            var ch = text[index]
            if (ch != '<') {
                builder.append(ch)
                index++
                continue
            }

            // A '<' with no closing '>' ends parsing, and the rest of the text is dropped.
            val endIndex = text.indexOf('>', index)
            if (endIndex == -1) {
                break
            }

            // Each meta is built with the text length just before the character that follows its
            // tag.
            val newMeta = LyricsMeta(builder.length)
            val parts = text.substring(index + 1, endIndex).split(",")
            if (parts.isNotEmpty()) {
                val timeStart = parseLongOrZero(parts[0])
                // For "<0,300>H<300,200>i", H starts at 0 and i at 300 + 0 = 300, and the text
                // becomes "Hi".
                newMeta.startTime = if (meta != null) timeStart + meta.startTime else timeStart
                // A previous meta with zero duration takes the gap to this tag as its duration.
                if (meta != null && meta.duration == 0L) {
                    meta.duration = timeStart
                }
            }
            if (parts.size >= 2) {
                newMeta.duration = parseLongOrZero(parts[1])
            }
            index = endIndex + 1
            // A tag at the very end of the text is parsed but never added to metas.
            if (index >= text.length) {
                break
            }
            line.metas.add(newMeta)
            ch = text[index]
            builder.append(ch)
            index++
            meta = newMeta
        }
        line.text = builder.toString()
    }
}
