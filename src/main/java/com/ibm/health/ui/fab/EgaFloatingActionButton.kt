/*
 * Shows a floating action button as a layout with an inner icon image and text label, where each
 * icon setter hides the label and each text setter hides the icon. Construction inflates the
 * layout and applies the icon, the optional text and the background from XML attributes, falling
 * back to a plus icon and the default background. Assigning state then rewrites clickability,
 * enabled flag, elevation, visibility, content and background through applyState. Public setters
 * let callers change content, text size and accessibility labels directly.
 */
package com.ibm.health.ui.fab

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.ibm.health.ui.R
import com.ibm.health.ui.util.AnimationUtil
import com.ibm.health.ui.util.setActionLabel
import com.ibm.health.ui.util.toPx

class EgaFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 100 dp in pixels, for example 200f at density 2.0; only the Next, Loading and Add states use
     * it, and the other visible states set elevation to 0.
     */
    private val baseElevation = 100 * context.resources.displayMetrics.density

    /**
     * Starts as Cancel without applying it, so the look from the XML attributes stays until a state
     * is set; setting a state applies its look.
     */
    var state: FabState = FabState.Cancel
        set(value) {
            field = value
            applyState(value)
        }

    init {
        inflate(context, R.layout.ega_floating_action_button, this)

        // Reads only the passed attributes and the theme, since the default style attribute and
        // resource are 0; recycle below releases the TypedArray and must stay last in the block.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.EgaFloatingActionButton, 0, 0
        ).apply {
            setIcon(getResourceId(R.styleable.EgaFloatingActionButton_ega_fab_icon, R.drawable.ega_common_ic_plus))

            val text: String? = getString(R.styleable.EgaFloatingActionButton_ega_fab_text)

            // When ega_fab_text is given, setText hides the icon that was just set, so text wins
            // over icon.
            text?.let { setText(it) }

            setBackground(
                getResourceId(
                    R.styleable.EgaFloatingActionButton_ega_fab_background,
                    R.drawable.ega_hui_bottomsheet_fab_background
                )
            )

            recycle()
        }
    }

    private fun applyState(state: FabState) {
        // Each branch sets only what it names: Hidden changes visibility alone and keeps the rest
        // of the previous look, and only PhotoCapture undoes the fixed icon size set by Loading.
        when (state) {
            is FabState.Cancel -> {
                isClickable = true
                isEnabled = true
                elevation = 0f
                visibility = View.VISIBLE

                setIcon(R.drawable.ega_common_ic_cancel)
                // The tint goes to the drawable now in the icon view, so it must come after
                // setIcon.
                setIconTint(R.color.ega_hui_onBackground70)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background_cancel)
            }

            is FabState.Next -> {
                isClickable = true
                isEnabled = true
                elevation = baseElevation
                visibility = View.VISIBLE

                setIcon(R.drawable.ega_common_ic_check)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }

            is FabState.Loading -> {
                isClickable = false
                // Setting isEnabled to false also disables the label through the setEnabled
                // override below.
                isEnabled = false
                elevation = baseElevation
                visibility = View.VISIBLE

                val loadingDrawable = LottieDrawable()
                AnimationUtil.configureLottieDrawable(
                    context,
                    loadingDrawable,
                    resId = R.raw.ega_loading_animation
                )

                // Fixes the icon view at 32, converted by toPx, in both dimensions; that size
                // stays for later states until PhotoCapture switches back to wrap_content.
                this.resizeIcon()
                this.setIcon(loadingDrawable)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }

            is FabState.Add -> {
                isClickable = true
                isEnabled = true
                elevation = baseElevation
                visibility = View.VISIBLE

                setIcon(R.drawable.ega_common_ic_plus)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }

            is FabState.Hidden -> {
                visibility = View.GONE
            }

            is FabState.PhotoCapture -> {
                isClickable = true
                isEnabled = true
                elevation = 0f
                visibility = View.VISIBLE

                this.wrapIconContent()

                val myIcon = ContextCompat.getDrawable(context, R.drawable.ega_capture_photo)
                // If myIcon is null, the tint is skipped and setIcon leaves the icon view empty
                // but visible.
                myIcon?.setTint(ContextCompat.getColor(context, R.color.ega_hui_onBrandBase))

                setIcon(myIcon)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }

            is FabState.Text -> {
                isClickable = true
                isEnabled = true
                elevation = 0f
                visibility = View.VISIBLE

                setText(state.textToDisplay)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }
            is FabState.TextDisabled -> {
                // Stays clickable while disabled, unlike ButtonDisabled, which blocks both and
                // reuses the Cancel look.
                isClickable = true
                isEnabled = false
                elevation = 0f
                visibility = View.VISIBLE

                setText(state.textToDisplay)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background)
            }

            is FabState.ButtonDisabled -> {
                isClickable = false
                isEnabled = false
                elevation = 0f
                visibility = View.VISIBLE

                setIcon(R.drawable.ega_common_ic_cancel)
                setIconTint(R.color.ega_hui_onBackground70)
                setBackground(R.drawable.ega_hui_bottomsheet_fab_background_cancel)
            }
            FabState.DownArrow -> {
                isClickable = true
                isEnabled = true
                elevation = 0f
                visibility = View.VISIBLE

                showDownArrow()
            }
        }
    }

    private fun resizeIcon() {
        val iconSize = 32.toPx(resources)
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams.height = iconSize
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams.width = iconSize
    }

    private fun wrapIconContent() {
        findViewById<ImageView>(R.id.ega_fab_icon).layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun setBackground(drawableId: Int) {
        background = ContextCompat.getDrawable(context, drawableId)
    }

    /**
     * Needs an icon already in the view, because it tints that drawable instead of storing a color
     * for later icons.
     */
    private fun setIconTint(colorId: Int) {
        findViewById<ImageView>(R.id.ega_fab_icon).drawable
            .setTint(ContextCompat.getColor(context, colorId))
    }

    /**
     * Applied to the inner container rather than this view, so the accessibility action and the
     * description both live on ega_fab_container.
     */
    fun setActionLabel(actionLabel: Int) {
        findViewById<LinearLayout>(R.id.ega_fab_container).setActionLabel(actionLabel)
    }

    fun setContentDescription(description: Int) {
        findViewById<LinearLayout>(R.id.ega_fab_container).contentDescription = resources.getString(description)
    }

    /**
     * Keeps the label's enabled look in step with the button, both for state changes and for
     * direct callers.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<TextView>(R.id.ega_fab_text).setEnabled(enabled)
    }

    fun setIcon(iconId: Int) {
        setIcon(ContextCompat.getDrawable(context, iconId))
    }

    fun setText(textResId: Int) {
        setText(context.getString(textResId))
    }

    fun setTextSize(sizeResId: Int) {
        // getDimension already returns pixels, so the size is set in px to avoid scaling it twice.
        findViewById<TextView>(R.id.ega_fab_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(sizeResId))
    }

    /**
     * Public way to set a plain string, since the String overload of setText is private.
     */
    fun setTextString(text: String) {
        setText(text)
    }

    private fun setIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.ega_fab_icon).setImageDrawable(icon)
        findViewById<ImageView>(R.id.ega_fab_icon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.GONE
    }

    private fun setText(text: String) {
        findViewById<TextView>(R.id.ega_fab_text).text = text
        findViewById<ImageView>(R.id.ega_fab_icon).visibility = View.GONE
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.VISIBLE
    }

    private fun showDownArrow() {
        setIcon(R.drawable.ega_authentication_rg_arrow_down)
        setIconTint(R.color.ega_hui_onBackground70)
        findViewById<TextView>(R.id.ega_fab_text).visibility = View.GONE
        // Alpha 0 keeps the current background drawable in place but makes it invisible.
        background.alpha = 0
    }

    companion object
}
