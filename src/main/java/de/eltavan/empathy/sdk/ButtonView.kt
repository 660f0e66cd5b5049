/*
 * Lays out the call control buttons and tints their icons with the control color from the
 * SDKConfig that the getConfig lambda returns. updateLayout decides whether the view is shown,
 * builds a fresh ConstraintSet that chains the children vertically or horizontally, applies it and
 * then refreshes every icon. Each icon updater reads the config again and picks a drawable from
 * its state, such as camera, microphone or torch. Setting getConfig and every configuration change
 * both trigger a refresh. While the lambda is unset or returns null, every update does nothing.
 */
package de.eltavan.empathy.sdk

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

internal class ButtonView : ConstraintLayout {
    private companion object {
        /**
         * Shared by all instances and created at INFO level, so the debug output in onLayout
         * depends on how Logger filters levels.
         */
        private val logger: Logger = Logger().withLogLevel(LogLevel.INFO)

        private fun recolor(resources: Resources, cfg: SDKConfig, d: Drawable): Drawable {
            return DrawableUtil.recolor(resources, cfg.getControlColor(), d)
        }
    }
    /**
     * Assigning a provider refreshes the icons at once, so the lambda must already be able to
     * return a config when it is set.
     */
    internal var getConfig: (() -> SDKConfig?)? = null
        set(value) {
            field = value
            updateButtonIcons()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun updateCameraButtonIcon() {
        val cfg = this.getConfig?.invoke() ?: return

        // Hidden views are skipped, so updateLayout calls updateButtonIcons again after it sets
        // the view to VISIBLE.
        if (visibility != View.VISIBLE) {
            return
        }
        (findViewById<View>(R.id.cameraButton) as? ImageButton)?.let { iv ->
            recolor(resources, cfg, resources.getDrawable(if (cfg.isCamSupposedToBeEnabled()) R.drawable.camera_on else R.drawable.camera_off)).let { drawable ->
                iv.setImageDrawable(drawable)
            }
        }
    }

    fun updateMicButtonIcon() {
        val cfg = this.getConfig?.invoke() ?: return

        if (visibility != View.VISIBLE) {
            return
        }
        (findViewById<View>(R.id.microphoneButton) as? ImageButton)?.let { iv ->
            recolor(
                resources, cfg,
                resources.getDrawable(
                    if (cfg.isMicSupposedToBeEnabled()) {
                        R.drawable.microphone_on
                    } else {
                        R.drawable.microphone_off
                    }
                )
            ).let { drawable ->
                iv.setImageDrawable(drawable)
            }
        }
    }

    /**
     * This updater has no visibility check, so it swaps the drawable even while the view is GONE.
     */
    fun updateToggleCamButtonIcon() {
        val cfg = this.getConfig?.invoke() ?: return

        recolor(
            resources, cfg,
            resources.getDrawable(R.drawable.toggle_camera)
        ).let { drawable ->
            (findViewById<View>(R.id.toggleCameraButton) as? ImageButton)?.let { iv ->
                iv.setImageDrawable(drawable)
            }
        }
    }

    fun updateHangUpButtonIcon() {
        val cfg = this.getConfig?.invoke() ?: return

        if (visibility != View.VISIBLE) {
            return
        }
        recolor(
            resources, cfg,
            resources.getDrawable(R.drawable.hangup)
        ).let { drawable ->
            (findViewById<View>(R.id.hangupButton) as? ImageButton)?.let { iv ->
                iv.setImageDrawable(drawable)
            }
        }
    }

    fun updateTorchButtonIcon() {
        val cfg = this.getConfig?.invoke() ?: return

        if (visibility != View.VISIBLE) {
            return
        }
        (findViewById<View>(R.id.torchButton) as? ImageButton)?.let { iv ->
            if (!cfg.isTorchSupported().toBool()) {
                iv.setImageDrawable(resources.getDrawable(R.drawable.torch_disabled))
            } else {
                if (cfg.isTorchSupported().toBool()) {
                    recolor(
                        resources, cfg,
                        resources.getDrawable(R.drawable.torch_off)
                    ).let { drawable ->
                        iv.setImageDrawable(drawable)
                    }
                }
                if (cfg.isTorchOn().toBool()) {
                    recolor(
                        resources, cfg,
                        resources.getDrawable(R.drawable.torch_on)
                    ).let { drawable ->
                        iv.setImageDrawable(drawable)
                    }
                }
            }
        }
    }

    fun updateButtonIcons() {
        updateCameraButtonIcon()
        updateMicButtonIcon()
        updateToggleCamButtonIcon()
        updateHangUpButtonIcon()
        updateTorchButtonIcon()
    }

    /**
     * Rebuilds every constraint from scratch on each call. Child order gives chain order, and the
     * last child is always the logo button.
     */
    internal fun updateLayout() {
        val cfg = this.getConfig?.invoke() ?: return

        (!cfg.areConversationUIElementsSupposedToBeVisible() || !cfg.isButtonViewSupposedToBeVisible()).let { shouldHide ->
            if (shouldHide) {
                // Applying an empty ConstraintSet clears the old chain before hiding. The early
                // return also skips the icon refresh.
                ConstraintSet().applyTo(this)
                visibility = View.GONE
                return
            } else {
                visibility = View.VISIBLE
            }
        }
        val orientation = resources.configuration.orientation
        val mediaModeEnabled = cfg.isMediaModeEnabled()
        // This weight goes to every child except the last. Portrait gives 0.85. Other orientations
        // give 0.6 with media mode and 0.55 without, though landscape without media mode uses the
        // vertical chain and never reads this value.
        val baseButtonWeight = when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 0.85f
            else -> if (mediaModeEnabled) 0.6f else 0.55f
        }
        // The last child's weight is 0 only in landscape with media mode on and video not shown at
        // the Top; otherwise it is 3.1. Example: portrait with five children gives weights 0.85,
        // 0.85, 0.85, 0.85, 3.1.
        val mediaModeButtonWeight = when (mediaModeEnabled && orientation == Configuration.ORIENTATION_LANDSCAPE && cfg.getShowVideoInMediaSharing() != ShowVideoInMediaSharing.Top) {
            true -> 0f
            else -> 3.1f
        }
        val cs = ConstraintSet()
        // Throws if the layout has no children, and the cast throws if the last child is not an
        // ImageButton.
        val lastChild = children.last() as ImageButton
        val firstChild: View = children.first()
        val lastIndex = childCount - 1

        (orientation to cfg.isMediaModeEnabled()).let { conditions ->
            when (conditions) {
                // Landscape without media mode: buttons stacked in a vertical chain
                Configuration.ORIENTATION_LANDSCAPE to false -> {
                    // The landscape logo drawable goes on the last child, tinted like the other
                    // icons.
                    resources.getDrawable(R.drawable.eltavan).let { drawable ->
                        lastChild.setImageDrawable(DrawableUtil.recolor(resources, cfg.getControlColor(), drawable))
                    }
                    cs.connect(firstChild.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
                    // Each middle child is linked below its predecessor, while the last child is
                    // pinned to the parent bottom instead. With four children, indices 1 and 2 are
                    // linked and index 3 is not.
                    for (index in 1 until lastIndex) {
                        cs.connect(getChildAt(index).id, ConstraintSet.TOP, getChildAt(index - 1).id, ConstraintSet.BOTTOM)
                    }
                    cs.connect(lastChild.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                    children.forEach { child ->
                        val lp = child.layoutParams as ConstraintLayout.LayoutParams
                        // These flags make wrap_content children respect their constraints, so
                        // buttons cannot overflow the bar.
                        lp.constrainedWidth = true
                        lp.constrainedHeight = true
                        cs.connect(child.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
                        cs.connect(child.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)

                    }
                    // Spreads all children from top to bottom, giving the logo weight 3 and every
                    // other button weight 1.
                    cs.createVerticalChain(
                        id, ConstraintSet.TOP, id, ConstraintSet.BOTTOM,
                        children.map { it.id }.toIntArray(),
                        children.map { if (lastChild == it) 3f else 1f }.toFloatArray(),
                        ConstraintSet.CHAIN_SPREAD
                    )
                }
                else -> {
                    // This branch covers portrait and landscape with media mode on, and it uses
                    // the portrait logo.
                    resources.getDrawable(R.drawable.eltavan_portrait).let { drawable ->
                        lastChild.setImageDrawable(DrawableUtil.recolor(resources, cfg.getControlColor(), drawable))
                    }
                    cs.connect(firstChild.id, ConstraintSet.LEFT, id, ConstraintSet.LEFT)
                    for (index in 1 until lastIndex) {
                        cs.connect(getChildAt(index).id, ConstraintSet.LEFT, getChildAt(index - 1).id, ConstraintSet.RIGHT)
                    }
                    cs.connect(lastChild.id, ConstraintSet.RIGHT, id, ConstraintSet.RIGHT)
                    children.forEach { child ->
                        val lp = child.layoutParams as ConstraintLayout.LayoutParams
                        lp.constrainedWidth = true
                        lp.constrainedHeight = true
                        cs.connect(child.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
                        cs.connect(child.id, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM)
                    }
                    // In landscape with media mode and video not at Top, the last child's weight
                    // is 0 while the others get 0.6.
                    cs.createHorizontalChain(
                        id, ConstraintSet.LEFT, id, ConstraintSet.RIGHT,
                        children.map { it.id }.toIntArray(),
                        children.map { if (lastChild == it) mediaModeButtonWeight else baseButtonWeight }.toFloatArray(),
                        ConstraintSet.CHAIN_SPREAD
                    )
                }
            }
        }
        // Constraints are applied before the icons are refreshed, because the updaters only run
        // once visibility is VISIBLE.
        cs.applyTo(this)

        updateButtonIcons()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The message is built on every layout pass, whether or not the logger emits it.
        logger.debug("ButtonView", StringBuilder().let { sb ->
            sb.append("Layouting result:\n")
            sb.append("X: ${x}\n")
            sb.append("Y: ${y}\n")
            sb.append("Width: $width\n")
            sb.append("Height: $height\n")
            sb.append("IsVisible: ${visibility == View.VISIBLE}")
            sb.toString()
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Orientation is read from resources inside updateLayout, so a rotation rebuilds the chain
        // direction and weights.
        updateLayout()
    }
}
