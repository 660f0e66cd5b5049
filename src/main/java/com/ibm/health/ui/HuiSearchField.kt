/*
 * Wraps an inflated layout holding an edit text and a clear button into one search field. Text and
 * hint are not stored; they are read from and written to the inner edit text each time. The
 * constructor inflates the layout first, because every later lookup of the edit text depends on
 * it, and then applies the XML text and hint. Focusing shows the keyboard and, after a short
 * delay, asks the parent to scroll the field into view. Pressing Done clears focus and hides the
 * keyboard.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.hideKeyboard
import com.ibm.health.ui.util.showKeyboard

/**
 * Domain-specific search text field.
 * */

class HuiSearchField : ConstraintLayout {

    /**
     * Delay in milliseconds before scrolling the field into view, and extra pixels kept visible
     * below it.
     */
    companion object {
        const val KEYBOARD_ANIMATION_DELAY = 100L
        const val VIRTUAL_EDIT_TEXT_HEIGHT = 20
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs, 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.ega_common_component_search_field, this)
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HuiSearchField,
            0,
            0
        ).apply {
            // Initial text is set before the text watcher exists, so it does not reach the
            // text-change callback.
            getString(R.styleable.HuiSearchField_ega_text)?.let {
                text = it
            }

            getString(R.styleable.HuiSearchField_ega_hint)?.let {
                hint = it
            }
        }.recycle()

        // Clearing goes through setText, so a listener attached after inflation receives an empty
        // string.
        findViewById<ImageView>(R.id.ega_search_field_clear).setOnClickListener { text = "" }
    }

    private var onTextChanged: ((String) -> Unit)? = null

    var text: String
        get() = findViewById<EditText>(R.id.ega_search_field_value).text.toString()
        set(value) = findViewById<EditText>(R.id.ega_search_field_value).setText(value)

    var hint: String
        get() = findViewById<EditText>(R.id.ega_search_field_value).hint.toString()
        set(value) = findViewById<EditText>(R.id.ega_search_field_value).setHint(value)

    /**
     * onFinishInflate runs when the view is inflated from XML, so the editor and text listeners
     * are attached in that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupListeners()
    }

    fun focus() {
        requestFocusAndShowKeyboard()
    }

    fun loseFocus() {
        this.findViewById<EditText>(R.id.ega_search_field_value).clearFocus()
        hideKeyboardFromField()
    }

    /**
     * Sets the given text-change function to be executed whenever the value of inside the view is changed
     */
    fun setOnTextChangedAction(function: ((String) -> Unit)?) {
        onTextChanged = function
    }

    private fun hideKeyboardFromField() {
        context.hideKeyboard(
            findViewById<EditText>(R.id.ega_search_field_value).windowToken
        )
    }

    private fun setupListeners() {
        findViewById<EditText>(R.id.ega_search_field_value)
            .setOnEditorActionListener { view, actionId, event ->
                when (actionId) {
                    // Done is consumed by returning true; other actions return false and keep
                    // their default handling.
                    EditorInfo.IME_ACTION_DONE -> loseFocus()
                    else -> return@setOnEditorActionListener false
                }
                true
            }
        findViewById<EditText>(R.id.ega_search_field_value).addTextChangedListener(object :
            SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged?.invoke(s.toString())
            }
        })
    }

    private fun requestFocusAndShowKeyboard() {
        findViewById<EditText>(R.id.ega_search_field_value).requestFocus()
        context.showKeyboard(findViewById<EditText>(R.id.ega_search_field_value))
        // Waiting 100 ms lets the keyboard begin showing before the scroll; for a 300 by 48 px
        // field the requested rectangle is 0, 0, 300, 68.
        findViewById<EditText>(R.id.ega_search_field_value).postDelayed({
            val visibleRect = Rect(
                0,
                0,
                findViewById<EditText>(R.id.ega_search_field_value).width,
                findViewById<EditText>(R.id.ega_search_field_value).height + VIRTUAL_EDIT_TEXT_HEIGHT
            )
            findViewById<EditText>(R.id.ega_search_field_value).requestRectangleOnScreen(
                visibleRect
            )
        }, KEYBOARD_ANIMATION_DELAY)
    }
}
