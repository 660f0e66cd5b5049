/*
 * A FrameLayout that drives a bottom sheet's visuals by looking up its child views by id on each
 * call. It shifts the rounded sheet by a fraction of its height, fades the background, bottom bar
 * and content, and slides the bottom bar in or out. The last slide-in animator is kept so that
 * hiding can cancel it.
 */
package com.ibm.health.ui.bottomsheet

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ibm.health.ui.R
import com.ibm.health.ui.fab.EgaFloatingActionButton
import com.ibm.health.ui.util.toVisibility

class BottomSheetLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val fab by lazy { findViewById<EgaFloatingActionButton>(R.id.ega_bottomsheet_fab) }
    /**
     * Reads always come from the bottom bar view's visibility, so they reflect changes made to
     * that view elsewhere.
     */
    var bottomBarVisible = true
        get() = findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar).visibility == View.VISIBLE
        set(value) {
            findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar).visibility = value.toVisibility()
            field = value
        }
    private var fabAnimator: ObjectAnimator? = null

    companion object {
        const val MIN_SHEET_HEIGHT = 300
        const val FAB_ANIMATION_DURATION = 200L
    }

    fun setSheetTranslationY(value: Float) {
        val sheet = findViewById<FrameLayout>(R.id.ega_roundedsheet)
        // Sheets of zero height or at most 300 px stay put. A 1000 px sheet with value 0.5 moves
        // down 500 px.
        if (sheet.height == 0 || sheet.height <= MIN_SHEET_HEIGHT) return
        sheet.translationY = sheet.height * value
    }

    fun setBgAlpha(value: Float) {
        findViewById<FrameLayout>(R.id.ega_bottomsheet_bg).alpha = value
        findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar).alpha = value
    }

    fun setContentAlpha(value: Float) {
        findViewById<FrameLayout>(R.id.ega_roundedsheet_content).alpha = value
    }

    fun showFabAnimated() {
        val bottomBar = findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar)
        // Slides the bar from one bar-height below its place up to 0 over 200 ms.
        fabAnimator = ObjectAnimator.ofFloat(bottomBar, "translationY", bottomBar.height.toFloat(), 0f).setDuration(FAB_ANIMATION_DURATION).apply { start() }
    }

    fun hideFab() {
        // Cancelling first keeps a running slide-in from overwriting the offset set next.
        fabAnimator?.cancel()
        findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar).translationY = findViewById<FrameLayout>(R.id.ega_bottomsheet_bottombar).height.toFloat()
    }
}
