/*
 * Gives one 100 ms vibration through the application context's Vibrator service and does nothing
 * when no Vibrator is available.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import core.context.AppContextHolder

@Suppress("unused")
class VibratorUtils
{
	companion object
	{
		@SuppressLint("MissingPermission")
		fun vibrate() {
			val context = AppContextHolder.appContext
			val v : Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

			if (v != null) {
				// From Android O on, a one-shot VibrationEffect at the default amplitude is used;
				// older versions use the duration overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
				} else {
					v.vibrate(100)
				}
			}
		}
	}
}
