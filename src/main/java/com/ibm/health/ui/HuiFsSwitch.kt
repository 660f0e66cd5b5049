/*
 * Builds a row with a title, an optional icon and a Material switch, inflated from a layout into
 * this ConstraintLayout. The title and checked state are read from and written to those child
 * views directly, with no copy kept here. Attributes are applied once in init, and a click
 * anywhere on the row flips the switch. setEnabled passes the state to the switch and title and
 * dims or restores the title and icon colors.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial

@Suppress("unused")
class HuiFsSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigning null shows empty text, and the getter then returns an empty string, never null.
     */
    var title: String?
        get() {
            return findViewById<TextView>(R.id.ega_component_fs_switch_title).text.toString()
        }
        set(value) {
            findViewById<TextView>(R.id.ega_component_fs_switch_title).text = value
        }

    /**
     * Writing a different value fires any listener given to setOnCheckedChangeListener, so toggles
     * from the row click reach it too.
     */
    var isChecked: Boolean
        get() {
            return findViewById<SwitchMaterial>(R.id.ega_component_fs_switch_switch).isChecked
        }
        set(value) {
            findViewById<SwitchMaterial>(R.id.ega_component_fs_switch_switch).isChecked = value
        }

    init {
        inflate(context, R.layout.ega_common_component_fs_switch, this)

        // theme.obtainStyledAttributes accepts null attrs, so the defaults below apply when the
        // view is built in code.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HuiFsSwitch, 0, 0
        )
        isChecked = typedArray.getBoolean(R.styleable.HuiFsSwitch_ega_isChecked, false)
        title = typedArray.getString(R.styleable.HuiFsSwitch_ega_title)
        // Keeps the title's current typeface family and only switches its style between bold and
        // normal.
        val isBold = if (typedArray.getBoolean(R.styleable.HuiFsSwitch_ega_isBold, false)) Typeface.BOLD else Typeface.NORMAL
        findViewById<TextView>(R.id.ega_component_fs_switch_title).setTypeface(
            findViewById<TextView>(R.id.ega_component_fs_switch_title).typeface,
            isBold
        )

        // One line when the attribute is absent.
        findViewById<TextView>(R.id.ega_component_fs_switch_title).maxLines =
            typedArray.getInt(R.styleable.HuiFsSwitch_ega_lines, 1)

        // Without the attribute the icon view keeps whatever visibility the layout gives it.
        typedArray.getDrawable(R.styleable.HuiFsSwitch_ega_icon)?.also { setIcon(it) }
        typedArray.recycle()

        // Toggles through the isChecked setter rather than the switch's own click handling.
        setOnClickListener { isChecked = !isChecked }
    }

    private val iconImageView
        get() = findViewById<ImageView>(R.id.ega_component_fs_switch_icon_title)

    /**
     * SRC_IN replaces the icon's colors with the given one while keeping its alpha shape; the full
     * onBackground color means enabled, the 50 variant disabled.
     */
    private fun setEnabledColor(enabled: Boolean) {

        if (enabled) {
            findViewById<TextView>(R.id.ega_component_fs_switch_title).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ega_hui_onBackground100
                )
            )
            iconImageView.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.ega_hui_onBackground100
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            findViewById<TextView>(R.id.ega_component_fs_switch_title).setTextColor(
                ContextCompat.getColor(context, R.color.ega_hui_onBackground50)
            )
            iconImageView.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.ega_hui_onBackground50
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }


    /**
     * Colors change only here, not in init, so an initially enabled row keeps the layout's colors
     * until this runs.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<SwitchMaterial>(R.id.ega_component_fs_switch_switch).isEnabled = enabled
        findViewById<TextView>(R.id.ega_component_fs_switch_title).isEnabled = enabled

        setEnabledColor(enabled)
    }

    fun setIcon(icon: Drawable) {
        iconImageView.setImageDrawable(icon)
        iconImageView.visibility = View.VISIBLE
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        findViewById<SwitchMaterial>(R.id.ega_component_fs_switch_switch).setOnCheckedChangeListener(
            onCheckedChangeListener
        )
    }
}
