/*
 * Writes each picked year into the title view; a null title is skipped.
 */
package com.ibm.health.ui.dialog

import android.widget.TextView

internal class YearTitleCallback(private val title: TextView?) : (Int) -> Unit {
    override fun invoke(year: Int) {
        title?.text = year.toString()
    }
}
