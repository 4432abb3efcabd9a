package app.storage.mmkv

import android.util.Log
import e.y.a.a
import e.y.a.b
import e.y.a.c

object MmkvLogger : a {
    override fun a() = true

    override fun a(
        level: b?,
        file: String,
        line: Int,
        function: String,
        message: String
    ) {
        // For example, file "x.cpp", line 12, function "load" gives "<x.cpp:12::load> message".
        val msg = "<$file:$line::$function> $message"
        when (level) {
            b.LevelInfo -> {
                Log.i("mmkv", msg)
            }
            b.LevelError -> {
                Log.e("mmkv", msg)
            }
            b.LevelWarning -> {
                Log.w("mmkv", msg)
            }
            else -> {

            }
        }
    }

    /**
     * Both mmapID callbacks answer OnErrorRecover for every ID.
     */
    override fun a(mmapID: String) = c.OnErrorRecover

    override fun b(mmapID: String) = c.OnErrorRecover
}
