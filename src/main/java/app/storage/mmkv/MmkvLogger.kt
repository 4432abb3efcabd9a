/*
 * Handles MMKV callbacks. It sends MMKV's own log lines to Logcat under the tag mmkv, and it asks
 * for recovery when a store fails its CRC check or has a bad file length.
 */
package app.storage.mmkv

import android.util.Log
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic

object MmkvLogger : MMKVHandler {
    /**
     * Returning true makes MMKV pass its log lines to mmkvLog instead of printing them itself.
     */
    override fun wantLogRedirecting() = true

    override fun mmkvLog(
        level: MMKVLogLevel?,
        file: String,
        line: Int,
        function: String,
        message: String
    ) {
        val msg = "<$file:$line::$function> $message"
        // Any other level, null included, is dropped without logging.
        when (level) {
            MMKVLogLevel.LevelInfo -> {
                Log.i("mmkv", msg)
            }
            MMKVLogLevel.LevelError -> {
                Log.e("mmkv", msg)
            }
            MMKVLogLevel.LevelWarning -> {
                Log.w("mmkv", msg)
            }
            else -> {

            }
        }
    }

    /**
     * Both errors ask MMKV to recover the store rather than discard it.
     */
    override fun onMMKVCRCCheckFail(mmapID: String) = MMKVRecoverStrategic.OnErrorRecover

    override fun onMMKVFileLengthError(mmapID: String) = MMKVRecoverStrategic.OnErrorRecover
}
