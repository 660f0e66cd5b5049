/*
 * The root view of the settings pane. Its setters change the alpha of the background, the list and
 * the pane, and the pane's scale, so callers can animate it. Only setContentAlpha keeps state
 * between calls.
 */
package com.ibm.health.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R

class SettingsPaneLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The alpha from the last setContentAlpha call. Because it starts at 0, the first call at or
     * above the threshold starts the list animation.
     */
    private var contentAlpha = 0.0f

    fun setBgAlpha(alpha: Float) {
        findViewById<FrameLayout>(R.id.ega_settings_pane_bg).alpha = alpha
    }

    fun setContentAlpha(alpha: Float) {
        val layout = findViewById<RecyclerView>(R.id.ega_settings_pane_list)
        layout.alpha = alpha

        // Trigger the layout animation when the alpha rises from below
        // [LIST_LAYOUT_TRIGGER_FADE_LEVEL] to that level or above.
        if (contentAlpha < LIST_LAYOUT_TRIGGER_FADE_LEVEL && alpha >= LIST_LAYOUT_TRIGGER_FADE_LEVEL) {
            // Rebinding the rows asks for a new layout pass, and the scheduled layout animation
            // plays during that pass.
            layout.adapter?.notifyDataSetChanged()
            layout.scheduleLayoutAnimation()
        }

        contentAlpha = alpha
    }

    fun setPaneAlpha(alpha: Float) {
        findViewById<ConstraintLayout>(R.id.ega_settings_pane).alpha = alpha
    }

    fun setPaneScale(scale: Float) {
        findViewById<ConstraintLayout>(R.id.ega_settings_pane).apply {
            // The pivot sits at the right edge, so scaling shrinks toward that side while pivotY
            // keeps its default. The width is 0 before the first layout.
            pivotX = width.toFloat()
            scaleX = scale
            scaleY = scale
        }
    }

    companion object {
        /**
         * Trigger the list fade-in animation upon first detected alpha over this level.
         */
        const val LIST_LAYOUT_TRIGGER_FADE_LEVEL = 0.5F
    }
}
