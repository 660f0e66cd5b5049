/*
 * Builds a single-line search input on an edit text, with a search icon on the left and an
 * optional tappable icon on the right. The constructor applies fixed styling and then reads the
 * XML attributes. Text changes and taps on the right icon reach the caller through two optional
 * callbacks, which can be set at any time because the listeners read them on each event. Icons are
 * swapped by rewriting one slot of the four compound drawables, and the other slots are kept.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.readAttributes

class HuiSearchBar : AppCompatEditText {

    /**
     * Indexes into the four-element compound drawable array, in the platform's left, top, right,
     * bottom order.
     */
    private companion object {
        const val LEFT = 0
        const val TOP = 1
        const val RIGHT = 2
        const val BOTTOM = 3
        const val DEFAULT_MAX_LENGTH = 60
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setup(attrs)
    }

    private var onTextChanged: ((String) -> Unit)? = null
    private var onRightIconClicked: (() -> Unit)? = null

    /**
     * The setter replaces every input filter with a single length filter, so any other filter
     * added earlier is dropped; setup sets it to 60.
     */
    var maxLength = 0
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(field))
        }

    /**
     * Sets up the view by defining the list of variable elements in the first place
     */
    private fun setup(attrs: AttributeSet?) {
        this.setTextColor(ContextCompat.getColor(context, R.color.ega_hui_onBackground100))
        this.setHintTextColor(ContextCompat.getColorStateList(context, R.color.ega_text_input_hint))
        this.setLeftIcon(R.drawable.ega_hui_ic_search)
        this.setBackground(ContextCompat.getDrawable(context, R.drawable.ega_hui_search_bar_bg))
        // One dimension drives all four paddings and the gap between the icons and the text.
        context.resources.getDimensionPixelSize(R.dimen.ega_hui_search_bar_padding).let {
            this.setPadding(it, it, it, it)
            this.setCompoundDrawablePadding(it)
        }
        this.maxLength = DEFAULT_MAX_LENGTH
        this.setSingleLine()
        this.setInputType(EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        this.setupTextWatcher()
        this.setupRightIconClick()
        // The size is given in pixels because getDimension already returns a pixel value.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.ega_material_text_body1))

        // The left icon replaces the default search icon only when the attribute is present;
        // otherwise the search icon stays.
        attrs?.readAttributes(R.styleable.HuiSearchBar, context) {
            val leftIconDrawable = getDrawable(R.styleable.HuiSearchBar_ega_left_icon)
            if (leftIconDrawable != null) {
                setLeftIcon(leftIconDrawable)
            }
        }
        attrs?.readAttributes(R.styleable.HuiSearchBar, context) {
            val rightIconDrawable = getDrawable(R.styleable.HuiSearchBar_ega_right_icon)
            if (rightIconDrawable != null) {
                setRightIcon(rightIconDrawable)
            }
        }
    }

    /**
     * The watcher passes the full text on each change, including changes made by setText.
     */
    private fun setupTextWatcher() {
        this.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged?.invoke(s.toString())
            }
        })
    }

    private fun setupRightIconClick() {
        this.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // An ACTION_UP counts as a right-icon tap when the view-relative x is at least width minus the
                // drawable's width. Returning true keeps the edit text from handling that release;
                // other events fall through.
                val rightDrawable = compoundDrawables[RIGHT]
                if (event?.action == MotionEvent.ACTION_UP
                    && rightDrawable != null && event.x >= (width - rightDrawable.bounds.width())
                ) {
                    onRightIconClicked?.invoke()
                    v?.performClick()
                    return true
                } else {
                    return false
                }
            }
        })
    }

    /**
     * Intrinsic bounds make each drawable's bounds width equal to its own width, which the
     * right-icon hit test depends on.
     */
    private fun setDrawables(drawables: Array<Drawable?>) {
        this.setCompoundDrawablesWithIntrinsicBounds(
            drawables[LEFT], drawables[TOP], drawables[RIGHT], drawables[BOTTOM]
        )
    }

    /**
     * Writes only the left slot and re-applies the other three drawables, so an existing right
     * icon survives; a null drawable removes the left icon.
     */
    fun setLeftIcon(drawable: Drawable?) {
        this.compoundDrawables
            .apply { this[LEFT] = drawable }
            .let { setDrawables(it) }
    }

    fun setRightIcon(drawable: Drawable?) {
        this.compoundDrawables
            .apply { this[RIGHT] = drawable }
            .let { setDrawables(it) }
    }

    fun setLeftIcon(@DrawableRes iconRes: Int) {
        this.setLeftIcon(ContextCompat.getDrawable(context, iconRes))
    }

    fun setRightIcon(@DrawableRes iconRes: Int) {
        this.setRightIcon(ContextCompat.getDrawable(context, iconRes))
    }

    /**
     * Sets the given text-change function to be executed whenever the value of inside the view is changed
     */
    fun setOnTextChangedAction(function: ((String) -> Unit)?) {
        // Passing null stops text notifications without removing the watcher.
        onTextChanged = function
    }

    fun setOnRightIconClickedAction(function: (() -> Unit)?) {
        // Runs on release over the right icon, before the view's own click is performed.
        onRightIconClicked = function
    }

}
