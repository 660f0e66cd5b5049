/*
 * A ConstraintLayout picker field that switches between a hint state and a value state depending
 * on whether fieldValue is empty. Assigning fieldValue drives that switch. A non-empty value shows
 * the title and value with a cancel icon that clears the field. An empty value shows the hint with
 * an arrow icon that forwards to performClick. isEditable shows or hides the action area and icon,
 * and maxLength installs a length filter on the value view. Init inflates the layout, reads the
 * attributes, then wires focus, clicks and the icon tint. The icon's click listener is replaced on
 * every state change.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.util.hideKeyboard

class HuiEgaFsPickerField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Optional callback run after clearValue has emptied the field; when null, clearing only
     * resets the state.
     */
    private var onClearAction: (() -> Unit)? = null

    /**
     * Only focus loss matters here: an empty value falls back to the hint state, and the keyboard
     * is hidden whether or not a value exists.
     */
    private fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (fieldValue.isEmpty()) {
                showHintState()
            }

            hideKeyboard()
        }
    }

    private fun showActionArea() {
        findViewById<View>(R.id.ega_fs_picker_field_action_area).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).visibility = View.VISIBLE
    }

    /**
     * Runs when isEditable becomes true and undoes hideActionArea by making both views visible
     * again.
     */
    private fun showClearButton() {
        findViewById<View>(R.id.ega_fs_picker_field_action_area).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).visibility = View.VISIBLE
    }

    private fun showValueState() {
        // INVISIBLE rather than GONE keeps the hint's layout space, so title and value do not
        // shift the constraints.
        findViewById<TextView>(R.id.ega_fs_picker_field_hint).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.ega_fs_picker_field_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ega_fs_picker_field_value).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ega_common_ic_cancel)
        )

        // In the value state the icon acts as a clear button, replacing the hint-state listener.
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).setOnClickListener { clearValue() }
    }

    private fun hideKeyboard() {
        // The value view's window token is passed so the keyboard attached to that window is
        // dismissed.
        context.hideKeyboard(
            findViewById<TextView>(R.id.ega_fs_picker_field_value).windowToken
        )
    }

    fun setOnClearAction(action: () -> Unit) {
        onClearAction = action
    }

    private fun showHintState() {
        findViewById<TextView>(R.id.ega_fs_picker_field_hint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.ega_fs_picker_field_title).visibility = View.INVISIBLE
        // In the hint state, title and value stay invisible but keep their layout space.
        findViewById<TextView>(R.id.ega_fs_picker_field_value).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ega_common_ic_field_arrow_right)
        )

        // In the hint state, tapping the arrow icon behaves like tapping the whole field.
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).setOnClickListener { onHintClicked() }
    }

    private fun clearValue() {
        // Assigning "" goes through the fieldValue setter, which switches to the hint state before
        // onClearAction runs.
        fieldValue = ""
        onClearAction?.invoke()
    }

    private fun onHintClicked() {
        // performClick fires the field's own click listener set by the caller, so both the arrow
        // and the action area open the picker the same way.
        performClick()
    }

    private fun onActionAreaClicked() {
        performClick()
    }

    var hint: String = ""
        get() = findViewById<TextView>(R.id.ega_fs_picker_field_hint).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_picker_field_hint).text = value
        }

    var title: String = ""
        get() = findViewById<TextView>(R.id.ega_fs_picker_field_title).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_picker_field_title).text = value
        }

    /**
     * The getter reads the displayed text. For example, setting "abc" enters the value state, and
     * setting "" returns to the hint state with the arrow icon.
     */
    var fieldValue: String = ""
        get() = findViewById<TextView>(R.id.ega_fs_picker_field_value).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_fs_picker_field_value).text = value

            if (value.isNotEmpty()) {
                showValueState()
            } else {
                showHintState()
            }
        }

    /**
     * The initial true does not run this setter. Init calls showActionArea itself so the views
     * match that default.
     */
    var isEditable: Boolean = true
        set(value) {
            field = value

            if (value) {
                showClearButton()
            } else {
                hideActionArea()
            }
        }

    private fun hideActionArea() {
        findViewById<View>(R.id.ega_fs_picker_field_action_area).visibility = View.GONE
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).visibility = View.GONE
    }

    var maxLength: Int = 100
        set(value) {
            field = value
            // Assigning filters replaces every filter already on the value view with this single
            // length limit.
            findViewById<TextView>(R.id.ega_fs_picker_field_value).filters =
                arrayOf(InputFilter.LengthFilter(value))
        }

    init {
        inflate(context, R.layout.ega_common_component_fs_picker_field, this)
        // Puts the field into the hint state first; the fieldValue assignment below switches to
        // the value state only if the attribute is non-empty.
        showHintState()

        // Unlike the other components, this read is not guarded by a null check on attrs, so each
        // property is assigned either its attribute or its default.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HuiFsInputField, 0, 0)

        hint = attributes.getString(R.styleable.HuiFsInputField_ega_hint) ?: ""
        title = attributes.getString(R.styleable.HuiFsInputField_ega_title) ?: ""
        fieldValue = attributes.getString(R.styleable.HuiFsInputField_ega_value) ?: ""
        // The fallback of 100 matches the property's initial value, and the assignment installs
        // the filter that the initial value alone does not.
        maxLength = attributes.getInt(R.styleable.HuiFsInputField_ega_max_length, 100)

        attributes.recycle()

        // Only focus changes of the value view drive onFocusChanged.
        findViewById<TextView>(R.id.ega_fs_picker_field_value).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                onFocusChanged(hasFocus)
            }

        // The whole action area forwards clicks to performClick, in the same way as the hint-state
        // arrow.
        findViewById<View>(R.id.ega_fs_picker_field_action_area).setOnClickListener { onActionAreaClicked() }
        showActionArea()
        // The filter is set on the ImageView, so it also tints the cancel and arrow drawables that
        // are swapped in later.
        findViewById<ImageView>(R.id.ega_fs_picker_field_clear).setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.ega_hui_onBackground70),
                PorterDuff.Mode.SRC_ATOP
            )
        )
    }

    companion object
}
