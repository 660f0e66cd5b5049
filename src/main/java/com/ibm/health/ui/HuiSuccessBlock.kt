/*
 * Shows a success message box with a title, a subtitle and an animation, inflated from a fixed
 * layout with its own background and padding. The title and subtitle setters write straight into
 * their TextViews and hide them when the text is empty, and the getters read back from those
 * views. The animation starts each time the view is made visible.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty

class HuiSuccessBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Title
     */
    var title: String = ""
        set(value) {
            field = value
            // Writes to the TextView right away, so the view must already be inflated; this is why
            // the init block reads attributes only after inflation.
            findViewById<TextView>(R.id.ega_success_block_title).setOrHideIfEmpty(value)
        }
        get() = findViewById<TextView>(R.id.ega_success_block_title).text as String

    /**
     * Subtitle
     */
    var subtitle: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_success_block_subtitle).setOrHideIfEmpty(value)
        }
        get() = findViewById<TextView>(R.id.ega_success_block_subtitle).text as String

    init {
        // Inflation has to run first, because the setters used below look up child views by id.
        inflate(context, R.layout.ega_hui_success_block, this)
        setBackgroundResource(R.drawable.ega_success_block_bg)
        val padding = resources.getDimensionPixelSize(R.dimen.ega_grid_two)
        setPadding(padding, padding, padding, padding)

        // Only attributes that are present are applied; a missing one leaves the title or subtitle
        // unset.
        attrs?.readAttributes(R.styleable.HuiSuccessBlock, context) {
            it.getString(R.styleable.HuiSuccessBlock_ega_title)?.let { value ->
                title = value
            }
            it.getString(R.styleable.HuiSuccessBlock_ega_subtitle)?.let { value ->
                subtitle = value
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each change to VISIBLE, including a repeat call, starts the animation again; hiding the
        // view does not stop it.
        if (visibility == View.VISIBLE) {
            findViewById<LottieAnimationView>(R.id.ega_detail_success_animation).playAnimation()
        }
    }
}
