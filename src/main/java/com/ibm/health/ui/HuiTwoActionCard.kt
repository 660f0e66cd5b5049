package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty

/**
 * A [LinearLayout] view containing two buttons with icons, titles and different actions.
 *
 * Titles and icons can be set through the EgaTwoActionCard XML attributes.
 */
class HuiTwoActionCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so enableRightButton(true) can reattach it later. The default no-op means enabling
     * before any action is set gives views that react to clicks but do nothing.
     */
    private var rightAction: (View) -> Unit = {}

    /**
     * Kept so enableLeftButton(true) can reattach it later. The default no-op applies until
     * setLeftButtonAction is called.
     */
    private var leftAction: (View) -> Unit = {}

    /**
     * SRC_ATOP paints the color only over the drawable's non-transparent pixels, so the icon keeps
     * its shape but takes a single color.
     */
    private fun createTintFilter(@ColorRes color: Int): ColorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)

    /**
     * Determine if the left button is enabled or not.
     *
     * @param isEnabled Flag of the left button if it is enabled or not.
     */
    fun enableLeftButton(isEnabled: Boolean) {
        // The disabled state is shown only by 50% alpha and by removing the click listeners from
        // both icon and title. The views stay enabled in the View sense.
        findViewById<ImageView>(R.id.ega_left_icon_image_view).alpha = if (isEnabled) VIEW_ALPHA_100 else VIEW_ALPHA_50
        findViewById<TextView>(R.id.ega_left_title_view).alpha = if (isEnabled) VIEW_ALPHA_100 else VIEW_ALPHA_50
        // A null listener clears the click handling, and the stored action is reattached when
        // enabled.
        findViewById<ImageView>(R.id.ega_left_icon_image_view).setOnClickListener((if (isEnabled) leftAction else null)?.let {
            View.OnClickListener { v -> it.invoke(v) }
        })
        findViewById<TextView>(R.id.ega_left_title_view).setOnClickListener((if (isEnabled) leftAction else null)?.let {
            View.OnClickListener { v -> it.invoke(v) }
        })
    }

    /**
     * Determine if the right button is enabled or not.
     *
     * @param isEnabled Flag of the right button if it is enabled or not.
     */
    fun enableRightButton(isEnabled: Boolean) {
        findViewById<ImageView>(R.id.ega_right_icon_image_view).alpha = if (isEnabled) VIEW_ALPHA_100 else VIEW_ALPHA_50
        findViewById<TextView>(R.id.ega_right_title_view).alpha = if (isEnabled) VIEW_ALPHA_100 else VIEW_ALPHA_50
        findViewById<ImageView>(R.id.ega_right_icon_image_view).setOnClickListener((if (isEnabled) rightAction else null)?.let {
            View.OnClickListener { v -> it.invoke(v) }
        })
        findViewById<TextView>(R.id.ega_right_title_view).setOnClickListener((if (isEnabled) rightAction else null)?.let {
            View.OnClickListener { v -> it.invoke(v) }
        })
    }

    /**
     * These are looked up by id on every access, not cached.
     */
    internal val iconLeft: ImageView
        get() = findViewById(R.id.ega_left_icon_image_view)

    internal val iconRight: ImageView
        get() = findViewById(R.id.ega_right_icon_image_view)

    internal val titleLeft: TextView
        get() = findViewById(R.id.ega_left_title_view)

    internal val titleRight: TextView
        get() = findViewById(R.id.ega_right_title_view)

    /**
     * Tell what action is to take action when the left button is clicked.
     */
    fun setLeftButtonAction(action: (View) -> Unit) {
        // Storing the action first lets a later enableLeftButton(true) restore it. Setting an
        // action attaches listeners even if the button was disabled, so call
        // enableLeftButton(false) again to keep it disabled.
        leftAction = action
        findViewById<ImageView>(R.id.ega_left_icon_image_view).setOnClickListener { action.invoke(it) }
        findViewById<TextView>(R.id.ega_left_title_view).setOnClickListener { action.invoke(it) }
    }

    /**
     * Set the text of superscript of icon located in left button.
     *
     * Note: Badge will be hidden while number is less than or equal to zero.
     *
     * @param count Number to be presented in text
     */
    fun setLeftButtonBadgeCountOrHide(count: Int) {
        // Zero and negative counts become null, which hides the badge. For example, 3 shows "3"
        // and 0 or -1 hides it.
        findViewById<TextView>(R.id.ega_left_icon_badge_count).setOrHideIfEmpty(count.takeIf { it > 0 }?.toString())
    }

    /**
     * Set the icon image in left button
     *
     * @param drawable Drawable of icon
     */
    fun setLeftIcon(drawable: Drawable?) {
        iconLeft.setImageDrawable(drawable)
        // Every icon gets the same brand accent tint, whatever its own colors are. The tint is set
        // after the drawable is assigned, so it applies to the new one.
        iconLeft.drawable?.colorFilter = createTintFilter(R.color.ega_hui_brandAccent70)
    }

    /**
     * Set the text of title in left button.
     *
     * @param title Title string
     */
    fun setLeftTitle(title: String) {
        this.titleLeft.text = title
    }

    /**
     * Tell what action is to take action when the right button is clicked.
     */
    fun setRightButtonAction(action: (View) -> Unit) {
        // Same rule as the left side: storing the action first lets a later
        // enableRightButton(true) restore it, and setting an action re-enables clicks.
        rightAction = action
        findViewById<ImageView>(R.id.ega_right_icon_image_view).setOnClickListener { action.invoke(it) }
        findViewById<TextView>(R.id.ega_right_title_view).setOnClickListener { action.invoke(it) }
    }

    /**
     * Set the text of superscript of icon located in right button.
     *
     * Note: Badge will be hidden while number is less than or equal to zero.
     *
     * @param count Number to be presented in text
     */
    fun setRightButtonBadgeCountOrHide(count: Int) {
        findViewById<TextView>(R.id.ega_right_icon_badge_count).setOrHideIfEmpty(count.takeIf { it > 0 }?.toString())
    }

    /**
     * Set the icon image in right button
     *
     * @param drawable Drawable of icon
     */
    fun setRightIcon(drawable: Drawable?) {
        iconRight.setImageDrawable(drawable)
        iconRight.drawable?.colorFilter = createTintFilter(R.color.ega_hui_brandAccent70)
    }

    /**
     * Set the text of title in right button.
     *
     * @param title Title string
     */
    fun setRightTitle(title: String) {
        this.titleRight.text = title
    }

    companion object {

        const val VIEW_ALPHA_100 = 1.0f

        const val VIEW_ALPHA_50 = 0.5f
    }

    init {
        // Inflation must come first because the attribute setters below look up child views by id.
        inflate(context, R.layout.ega_two_action_card, this)
        if (attrs != null) {
            // Each attribute is applied only when present, so absent ones leave the layout
            // defaults.
            class AttributesReader : (TypedArray) -> Unit {
                override fun invoke(array: TypedArray) {
                    array.getString(R.styleable.EgaTwoActionCard_ega_two_action_card_left_title)?.let { setLeftTitle(it) }
                    array.getString(R.styleable.EgaTwoActionCard_ega_two_action_card_right_title)?.let { setRightTitle(it) }
                    array.getDrawable(R.styleable.EgaTwoActionCard_ega_two_action_card_left_icon)?.let { setLeftIcon(it) }
                    array.getDrawable(R.styleable.EgaTwoActionCard_ega_two_action_card_right_icon)?.let { setRightIcon(it) }
                }
            }
            // Runs only when XML attributes exist, so a view built in code keeps the layout
            // defaults.
            attrs.readAttributes(R.styleable.EgaTwoActionCard, context) { AttributesReader()(it) }
        }
    }
}
