package base.common.tools.text.format

/** Colors as the web layer writes them. */
object ColorFormatUtils {
    /** "#RRGGBB" for an opaque color, else "#AARRGGBB"; for example 0xFFFF0000 gives "#FF0000". */
    @JvmStatic
    fun colorToHex(color: Int): String =
        if (color ushr 24 == 0xFF) String.format("#%06X", color and 0xFFFFFF) else String.format("#%08X", color)
}
