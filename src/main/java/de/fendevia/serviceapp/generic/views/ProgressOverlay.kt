/*
 * A full-cover overlay with a blue progress bar over a half-transparent dark background. It starts
 * hidden and is shown or hidden as a Progressable. While shown, it catches clicks so views beneath
 * receive no taps. Its progress state comes from its visibility.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import de.fendevia.serviceapp.R

class ProgressOverlay : FrameLayout, Progressable {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.generic_progress_overlay, this)

        // The progress bar tint and the dimmed background are set here instead of in the layout.
        findViewById<ProgressBar>(R.id.progressOverlayProgressBar).progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.hek_blue_normal))
        findViewById<View>(R.id.progressOverlayBackground).setBackgroundResource(R.color.hek_grey_dark)
        findViewById<View>(R.id.progressOverlayBackground).alpha = 0.5f

        // Starts hidden, so the overlay only appears after show or startProgress.
        visibility = View.GONE
    }

    fun show() {
        // A listener that only logs is enough to make the overlay clickable, so it consumes taps
        // that would reach views beneath.
        setOnClickListener { view ->
            Log.d(ProgressOverlay::class.java.name, "ProgressOverlay consuming click")
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    override fun startProgress() {
        show()
    }

    override fun stopProgress() {
        hide()
    }

    override fun isProgressShowing(): Boolean {
        // Only VISIBLE counts as showing; GONE or INVISIBLE set from elsewhere both read as not
        // showing.
        return visibility == View.VISIBLE
    }

}
