/*
 * When the application is created, submits a task to the executor inherited from AppInitModule;
 * the task builds a font-provider request, configures EmojiCompat with it and initializes it, and
 * a nested callback logs whether that succeeded or failed.
 */
package app.emoji

import android.app.Application
import android.util.Log
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import app.startup.AppInitModule

class EmojiInitializer : AppInitModule() {

    override fun onAppCreate(application: Application) {
        executor.submit(Runnable {
            initEmoji(application)
        })
    }

    private fun initEmoji(application: Application) {
        val fontRequest = FontRequest("",
                "",
                "",
                R.array.com_google_android_gms_fonts_certs)
        val config = FontRequestEmojiCompatConfig(application, fontRequest)
        // setReplaceAll(true) makes EmojiCompat replace every emoji it can render, not only ones
        // the system font lacks, and the callback is registered before init so it receives the
        // result.
        config.setReplaceAll(true).registerInitCallback(EmojiInitCallback())
        EmojiCompat.init(config)
    }

    class EmojiInitCallback : EmojiCompat.InitCallback() {
        override fun onInitSucceeded() {
            Log.i("", "EmojiCompat initialized")
        }

        override fun onInitFailed(throwable: Throwable?) {
            Log.e("", "EmojiCompat initialization failed", throwable)
        }
    }
}
