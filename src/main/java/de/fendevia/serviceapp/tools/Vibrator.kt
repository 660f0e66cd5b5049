/*
 * Vibrates once for 300 ms, with a default-amplitude VibrationEffect from Android O on and the
 * older duration call before that; a null context or missing vibrator service does nothing.
 */
package de.fendevia.serviceapp.tools

import android.content.Context
import android.os.Build
import android.os.VibrationEffect

object Vibrator {
    fun vibrateShort(context: Context?) {
        val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(300)
        }
    }
}
