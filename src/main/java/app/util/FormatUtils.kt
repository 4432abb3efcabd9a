/*
 * Formats numbers for display: counts with K/M/B suffixes, byte sizes in binary units, and
 * decimals to a given precision. The suffix and size patterns go through createFormat, which uses
 * English symbols and truncates instead of rounding.
 */
package app.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class FormatUtils {
    companion object {

        fun formatCount(count: Long): String {// 单位，国际上使用千进位制
            // Negative counts are shown as 0.
            val c = if (count < 0) 0 else count
            // Example: 1,299,999 becomes 1.299999, and truncation then gives "1.2M".
            if (c >= 1000000000) {
                return createFormat("0.0B").format(c / 1000000000.0)//10亿及以上换算成B
            }
            if (c >= 1000000) {
                return createFormat("0.0M").format(c / 1000000.0)//100万及以上换算成M
            }
            if (c >= 1000) {
                return createFormat("0.0K").format(c / 1000.0)//1000及以上换算成K
            }

            return c.toString()
        }

        /**
         * 数字字节大小转化为 B KB MB GB TB
         */
        fun formatBytes(size: Long): String {
            // Zero or a negative size returns "0" with no unit.
            if (size <= 0) {
                return "0"
            }
            // The L suffix keeps 1024^4 in Long; as Int it would overflow. Example: 1536 bytes
            // becomes 1.5 and prints as "1.5 KB".
            if (size >= 1024 * 1024 * 1024 * 1024L) {
                return createFormat("#,##0.# TB").format(size.toDouble() / (1024 * 1024 * 1024 * 1024L))
            }
            if (size >= 1024 * 1024 * 1024) {
                return createFormat("#,##0.# GB").format(size.toDouble() / (1024 * 1024 * 1024L))
            }
            if (size >= 1024 * 1024) {
                return createFormat("#,##0.# MB").format(size.toDouble() / (1024 * 1024L))
            }

            return if (size >= 1024) {
                createFormat("#,##0.# KB").format(size.toDouble() / 1024)
            } else createFormat("#,##0.# B").format(size)
        }

        /**
         * 指定精度的数字
         */
        fun formatDecimal(num: Double, digits: Int): String {
            // This uses the default-locale NumberFormat, so separators follow the device locale,
            // unlike createFormat.
            val nf = NumberFormat.getInstance()
            nf.maximumFractionDigits = digits
            return nf.format(num)
        }

        fun createFormat(pattern: String): DecimalFormat {
            val format = DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH))
            // DOWN truncates toward zero, so 1.99 with the pattern "0.0" prints "1.9".
            format.roundingMode = RoundingMode.DOWN
            return format
        }
    }
}
