package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * A badge for the Hui library.
 */
class HuiBadge : AppCompatTextView {

    /**
     * setType switches on these values. Any other value, including the -1 used when no XML type is
     * given, takes the fallback branch.
     */
    companion object {
        /**
         * Set the LabelView to a permission member type.
         */
        const val PERMISSION_MEMBER_TYPE = 0

        /**
         * Set the LabelView to a warning type.
         */
        const val WARNING_TYPE = 1

        /**
         * Set the LabelView to a protocol item success type.
         */
        const val PROTOCOL_SUCCESS_TYPE = 2

        /**
         * Set the LabelView to a protocol item error type.
         */
        const val PROTOCOL_ERROR_TYPE = 3

        /**
         * Set the LabelView to a protocol item success outline type.
         */
        const val PROTOCOL_SUCCESS_OUTLINE_TYPE = 4

        /**
         * Set the LabelView to a checkmark round green type.
         */
        const val CHECKMARK_ROUND_GREEN = 5

        /**
         * An annotation for the different badge view types that can be used.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class HuiBadgeViewType
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Padding, text size and icon gap are set before the XML type is applied, so a type such as
     * CHECKMARK_ROUND_GREEN can override them afterwards.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        with(context.resources) {
            setPadding(
                getDimensionPixelSize(R.dimen.ega_badge_padding_start),
                getDimensionPixelSize(R.dimen.ega_badge_padding_top),
                getDimensionPixelSize(R.dimen.ega_badge_padding_end),
                getDimensionPixelSize(R.dimen.ega_badge_padding_bottom)
            )

            // The gap between icon and text reuses the start padding dimension.
            compoundDrawablePadding = getDimensionPixelSize(R.dimen.ega_badge_padding_start)

            includeFontPadding = false

            // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            val fontSize = getDimension(R.dimen.ega_badge_text_size)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
        isSingleLine = false
        attrs?.readAttributes(R.styleable.HuiBadge, context) {
            // -1 when the attribute is absent, which clears the background and icon.
            val type = it.getInt(R.styleable.HuiBadge_type, -1)

            setType(type)
        }
    }

    /**
     * Sets the label view type.
     *
     * @param type Type of label.
     */
    fun setType(@HuiBadgeViewType type: Int) = when (type) {
        PERMISSION_MEMBER_TYPE -> {
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onInfo))
            setBackgroundResource(R.drawable.ega_label_permission_member_bg)
            setIconWithTint(R.drawable.ega_ic_permission_member, R.color.ega_hui_onInfo)
        }
        WARNING_TYPE -> {
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onWarning))
            setBackgroundResource(R.drawable.ega_label_warning_bg)
            setIconWithTint(R.drawable.ega_ic_warning, R.color.ega_hui_onWarning)
        }
        PROTOCOL_SUCCESS_TYPE -> {
            // The default label is used only when no text is set yet, so text given in XML or
            // before this call is kept.
            if (text.isNullOrBlank()) {
                setText(R.string.ega_protocol_item_status_success)
            }
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onSuccess))
            setBackgroundResource(R.drawable.ega_label_protocol_item_success_bg)
            setIconWithTint(R.drawable.ega_ic_checkmark, R.color.ega_hui_onSuccess)
        }
        PROTOCOL_ERROR_TYPE -> {
            if (text.isNullOrBlank()) {
                setText(R.string.ega_protocol_item_status_error)
            }
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onWarning))
            setBackgroundResource(R.drawable.ega_label_warning_bg)
            setIconWithTint(R.drawable.ega_ic_close, R.color.ega_hui_onWarning)
        }
        PROTOCOL_SUCCESS_OUTLINE_TYPE -> {
            if (text.isNullOrBlank()) {
                setText(R.string.ega_protocol_item_status_success)
            }
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_success))
            setBackgroundResource(R.drawable.ega_label_protocol_item_success_outline_bg)
            setIconWithTint(
                R.drawable.ega_ic_checkmark_green, R.color.ega_hui_success
            )
        }
        CHECKMARK_ROUND_GREEN -> {
            setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground70))
            background = null
            setIconWithTint(
                R.drawable.ega_ic_status_success_check_small
            )
            // This size is in dp, so it ignores the user's font scale. The size and the zero
            // padding stay in place if another type is set later.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setPadding(0, 0, 0, 0)
        }
        else -> {
            // For an unknown type, the background and icon are removed, but the text colour and
            // text are left as they are.
            background = null
            setIconWithTint()
        }
    }

    /**
     * Sets the icon with tint.
     *
     * @param iconRes Icon resource to use; set to 0 if none.
     * @param tintColorRes Tint color resource; set to null if none.
     */
    private fun setIconWithTint(@DrawableRes iconRes: Int = 0, @ColorRes tintColorRes: Int? = null) {
        // An iconRes of 0 means no icon, which clears the start drawable.
        val drawable = if (iconRes == 0) {
            null
        } else {
            ContextCompat.getDrawable(context, iconRes)
        }

        // Without a tint resource, the drawable keeps its own colours, as the green checkmark type
        // relies on.
        tintColorRes?.let {
            drawable?.setTint(ContextCompat.getColor(context, it))
        }

        // The icon always goes at the start, at its intrinsic size. The top, end and bottom
        // drawables are cleared.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
