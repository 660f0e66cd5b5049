/*
 * Runs a 30-second countdown in 1-second ticks, showing the seconds left and dismissing the dialog
 * at the end.
 */
package de.fendevia.serviceapp

import android.app.AlertDialog
import android.os.CountDownTimer
import android.widget.TextView

class TimeOutCountDownTimer(private val countDownView: TextView, private val alert: AlertDialog) :
    CountDownTimer(30000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29400 ms shows 29.
        countDownView.text = (millisUntilFinished / 1000).toInt().toString()
    }

    override fun onFinish() {
        alert.dismiss()
    }
}
