/*
 * Compound input view that inflates a text field, a delete button, an information button and a
 * progress bar, and configures them from the HEKTextInput styleable attributes. Every constructor
 * calls init, which reads the attributes and installs a text watcher that enforces maxLength and
 * toggles the delete button. It also installs an editor action listener that hides the keyboard.
 * setText records the value that hasChanged compares against, getText returns the trimmed and
 * length-capped text, and the validate methods read getText and set or clear the error on
 * inputLayout. Child views are looked up by id on each access, so they exist only after init has
 * inflated the layout.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.tools.isNotEmpty
import de.fendevia.serviceapp.tools.removeWhitespaces
import de.fendevia.serviceapp.tools.with
import de.fendevia.serviceapp.tools.UiTools
import java.util.regex.Pattern

class HEKTextInput : ConstraintLayout, Progressable {

    /**
     * -1 marks "no length limit"; it is also the default when the maximum-length attribute is
     * absent.
     */
    var UNLIMITED_MAX_LENGTH = -1

    /**
     * Field text as read back after the last setText call; stays null until then, which makes
     * hasChanged return false.
     */
    private var originalValue: String? = null
    private var maxLength = UNLIMITED_MAX_LENGTH
    private var allCaps = false
    /**
     * Invoked by the text watcher whenever an edit leaves exactly maxLength characters; never
     * invoked while the length is unlimited.
     */
    var maxLengthReachedCallback: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val context = context
        val input = this
        // Inflates the child layout into this view; every later findViewById lookup depends on
        // this running first.
        inflate(context, R.layout.generic_text_input, this)
        setBackgroundResource(R.color.white)
        // Clearing the text runs the watcher, whose afterTextChanged hides this button again.
        findViewById<AppCompatImageButton>(R.id.deleteButton).setOnClickListener { inputEditText.setText("") }
        findViewById<AppCompatImageButton>(R.id.deleteButton).visibility = View.GONE

        // With null attrs from the one-argument constructor, each getter below returns its default
        // value.
        val styledAttributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.HEKTextInput, 0, 0)

        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        try {
            // Attributes are read by their index in the HEKTextInput styleable; if index 2 cannot
            // be read, the hint is cleared.
            val hint = styledAttributes.getString(2)
            findViewById<HEKTextInputLayout>(R.id.inputLayout).hint = hint
        } catch (e: Exception) {
            findViewById<HEKTextInputLayout>(R.id.inputLayout).hint = null
        }

        // Used only if reading fails; a missing attribute yields true through the getBoolean
        // default.
        var showDeleteButton = false;
        try {
            showDeleteButton = styledAttributes.getBoolean(
                5,
                true
            )
        } catch (e: Exception) {
        }
        run {
            try {
                val showInformationButton = styledAttributes.getBoolean(
                    6,
                    false
                )
                if (showInformationButton) {
                    findViewById<RelativeLayout>(R.id.informationButton).visibility =
                        View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.informationButton).visibility = View.GONE
                }
            } catch (e: Exception) {
                findViewById<RelativeLayout>(R.id.informationButton).visibility = View.GONE
            }

            try {
                // Values 0 to 5 pick a keyboard type; any other value keeps the input type from
                // the inflated layout.
                val inputType =
                    styledAttributes.getInt(3, 0)
                when (inputType) {
                    0 -> inputEditText.setInputType(InputType.TYPE_CLASS_TEXT.with(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                    1 -> inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER.with(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                    2 -> inputEditText.setInputType(InputType.TYPE_CLASS_PHONE.with(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                    3 -> inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS.with(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                    4 -> inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD.with(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))
                    5 -> inputEditText.setInputType(InputType.TYPE_CLASS_TEXT.with(InputType.TYPE_TEXT_FLAG_MULTI_LINE))
                }
            } catch (e: Exception) {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            }

            try {
                val withShadow = styledAttributes.getBoolean(
                    7,
                    false
                )
                if (withShadow) {
                    elevation = resources.getDimension(R.dimen.card_elevation_old_ui_elements)
                } else {
                    elevation = 0f
                }
            } catch (e: Exception) {
                elevation = 0f
            }

            try {
                allCaps = styledAttributes.getBoolean(1, false)
                if (allCaps) {
                    val editText = inputEditText
                    val oldFilters = editText.filters
                    // Appends rather than replaces, so filters set by the layout keep working;
                    // filters also apply to text passed to setText.
                    editText.filters = oldFilters + InputFilter.AllCaps()
                }
            } catch (e: Exception) {
                allCaps = false
            }

            try {
                // Falls back to UNLIMITED_MAX_LENGTH when the attribute is absent, which turns off
                // the trimming in the watcher.
                maxLength =
                    styledAttributes.getInteger(4, UNLIMITED_MAX_LENGTH)
                val editText = inputEditText
                editText.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                        if (sequence == null) return

                        // The button is shown only when the attribute allows it, but
                        // afterTextChanged hides it on blank text either way.
                        if (showDeleteButton) {
                            findViewById<AppCompatImageButton>(R.id.deleteButton).visibility =
                                if (sequence.isBlank()) View.GONE else View.VISIBLE
                        }

                        if (maxLength != UNLIMITED_MAX_LENGTH) {
                            var tempField = sequence.toString()
                            // Detached while the text is rewritten so that setText below does not
                            // call this method again recursively.
                            editText.removeTextChangedListener(this)

                            // Drops the single character at the edit position, then cuts the rest.
                            // With maxLength 5, typing x at position 2 of "abcde" gives "abxcde";
                            // removing index 2 restores "abcde", and the cursor returns to 2.
                            if (tempField.length > maxLength) {
                                tempField = tempField.removeRange(start, start + 1).toString()
                                if(tempField.length > maxLength) tempField = tempField.substring(0, maxLength)
                                Toast.makeText(context,
                                    R.string.generic_max_length_error, Toast.LENGTH_SHORT
                                ).show()
                                editText.setText(tempField)
                                editText.setSelection(start)
                            }
                            // Also fires for edits that keep the length at the limit, such as
                            // replacing one character in a full field.
                            if (tempField.length == maxLength) {
                                maxLengthReachedCallback?.invoke()
                            }

                            // Reattached on every path so later edits are still checked.
                            editText.addTextChangedListener(this)
                        }
                    }

                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        if(editable == null || editable.isBlank()) {
                            findViewById<AppCompatImageButton>(R.id.deleteButton).visibility =
                                View.GONE
                        }
                    }
                })
            } catch (e: Exception) {
                maxLength = UNLIMITED_MAX_LENGTH
            }

            run {
                val defaultSize = resources.getDimensionPixelSize(R.dimen.text_normal)
                // The attribute is already in pixels, so it is applied with COMPLEX_UNIT_PX; using
                // sp would scale it a second time.
                val textSize =
                    styledAttributes.getDimensionPixelSize(0, defaultSize).toFloat()
                inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // Returning false lets the default action still run, for example moving focus on NEXT,
            // after the keyboard is hidden. setInputDoneListener replaces this listener.
            inputEditText.setOnEditorActionListener(object : OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                        val inputManager =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputManager.hideSoftInputFromWindow(input.windowToken, 0)
                    }
                    return false
                }
            })

            // Recycled only after the last attribute read above; the array must not be used after
            // this.
            styledAttributes.recycle()
        }
    }

    /**
     * Progress state lives only in the bar's visibility, which isProgressShowing reads back.
     */
    override fun startProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
    }

    override fun stopProgress() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
    }

    override fun isProgressShowing(): Boolean {
        return findViewById<ProgressBar>(R.id.progress).visibility == View.VISIBLE
    }

    /**
     * Looked up on each access; valid only after init has inflated the layout.
     */
    val inputLayout: HEKTextInputLayout
        get() = findViewById(R.id.inputLayout)

    val inputEditText: HEKTextInputEditText
        get() = findViewById(R.id.inputEditText)

    fun setInformationOnClickListener(callback: () -> Unit) {
        findViewById<RelativeLayout>(R.id.informationButton).setOnClickListener { callback() }
    }

    fun setInformationButtonResource(@DrawableRes imageResourceId: Int) {
        val scale = resources.displayMetrics.density
        // Converts 48 dp to pixels with rounding; at density 2.0 this gives 48 * 2 + 0.5 = 96.5,
        // which becomes 96. The left, top and bottom padding are set to 0.
        val newPaddingRight = (48 * scale + 0.5).toInt()
        findViewById<HEKTextInputEditText>(R.id.inputEditText).setPadding(0, 0, newPaddingRight, 0)
        findViewById<ImageView>(R.id.informationIcon).setImageResource(imageResourceId)
        findViewById<RelativeLayout>(R.id.informationButton).visibility = View.VISIBLE
    }

    /**
     * Null clears the field; other values are trimmed before they are set.
     */
    fun setText(value: String?) {
        if (value == null) {
            inputEditText.setText("")
        } else {
            inputEditText.setText(value.trim())
        }
        // Reads the value back from the field instead of using the argument, because filters such
        // as AllCaps and the length watcher may change it. For example, "abc" is stored as "ABC"
        // when allCaps is on.
        originalValue = inputEditText.text.toString()
    }

    fun getText(): String {
        var text = inputEditText.text.toString().trim()
        // Caps the length even if text got past the watcher, for example while it was detached.
        if (maxLength != UNLIMITED_MAX_LENGTH && text.length > maxLength) text = text.substring(0, maxLength)
        return text
    }

    fun hasChanged(): Boolean {
        // Compares the trimmed, capped current text with the stored value; false until setText has
        // been called once.
        return if (originalValue != null) getText() != originalValue else false
    }

    /**
     * Checks the trimmed text; the error wording depends on the current width through
     * emptyErrorResource.
     */
    fun validateNotEmpty(): Boolean {
        if (getText().isNotEmpty()) {
            inputLayout.isErrorEnabled = false
            inputLayout.error = null
            return true
        }
        inputLayout.isErrorEnabled = true
        inputLayout.error = context.getString(emptyErrorResource)
        return false
    }

    fun validateTaxIdGermany(): Boolean {
        val text = getText().trim()
        val text_without_white = text.removeWhitespaces()
        // Passes only when exactly 11 characters remain after removeWhitespaces.
        val len = text_without_white.length
        if (len > 0 && len == 11) {
            inputLayout.isErrorEnabled = false
            inputLayout.error = null
            return true
        }

        inputLayout.isErrorEnabled = true
        inputLayout.error = context.getString(R.string.generic_invalid_format_error)
        return false
    }

    fun validatePLZGermany(): Boolean {
        val text = getText().trim()
        val text_without_white = text.removeWhitespaces()
        // Passes only when exactly 5 characters remain after removeWhitespaces; on failure the
        // error text is left as it was.
        val len = text_without_white.length
        if (len > 0 && len == 5) {
            inputLayout.isErrorEnabled = false
            inputLayout.error = null
            return true
        }
        inputLayout.isErrorEnabled = true
        return false
    }

    fun validateEmailAllowEmpty(): Boolean {
        val pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
        // Blank text counts as valid and leaves any earlier error state unchanged.
        if (getText().isNotBlank()) {
            if(!pattern.matcher(getText()).matches()) {
                inputLayout.isErrorEnabled = true
                inputLayout.error = context.getString(R.string.generic_invalid_format_error)
                return false
            }
            else {
                inputLayout.isErrorEnabled = false
                inputLayout.error = null
            }
        }

        return true
    }

    /**
     * Never rejects input: it returns true in every case, and normalizes the field as a side
     * effect.
     */
    fun validatePhoneNumberAllowEmpty(): Boolean {
        val text = getText()

        if(text.isBlank()) {
            return true
        }
        if(text.startsWith("&")) {
            // text starting with '&' is left unchanged
        }
        else {
            // Checked before the non-digits are stripped, because the leading plus is removed by
            // that step.
            val isInternational = text.startsWith("+")
            // Keeps digits only, then turns a 00 prefix into + and a 49 or 0 prefix into +49. For
            // example, "0171 12" becomes "+4917112" and "0044 20" becomes "+4420".
            var tempText = text.replace("[^0-9]".toRegex(), "")

            // Keeps input with no digits, such as "+", from becoming a lone "+" through the prefix
            // step below.
            val isEmpty = tempText.isEmpty()

            // Must run before the 49/0 rule; otherwise "004420" would match the 0 rule and become
            // "+4904420".
            tempText = tempText.replace("^00".toRegex(), "+")
            tempText = tempText.replace("^(49|0)".toRegex(), "+49")
            if (!isEmpty && isInternational && !tempText.startsWith("+")) {
                tempText = "+$tempText"
            }

            // setText also resets originalValue, so hasChanged compares against the normalized
            // number from now on.
            setText(tempText)

            inputLayout.isErrorEnabled = false
            inputLayout.error = null
        }

        return true
    }

    fun setEnabledEdit(enabled: Boolean) {
        // Only the false case changes anything; passing true does not restore these settings.
        if (!enabled) {
            inputEditText.isFocusableInTouchMode = false
            inputEditText.isCursorVisible = false
            inputEditText.isClickable = false
            inputEditText.setOnKeyListener(null)
            inputLayout.isFocusableInTouchMode = false
            inputLayout.isClickable = false
            inputLayout.setOnKeyListener(null)
        }
    }

    val emptyErrorResource: Int
        get() {
            // Before the first layout pass, measuredWidth is 0, so the short message is chosen. At
            // 150 dp or wider, the long one is used.
            if (measuredWidth >= UiTools.convertDpToPixel(150f, context)) {
                return R.string.generic_no_entry_error_long
            }
            return R.string.generic_no_entry_error_short
        }

    fun setHint(hint: String) {
        findViewById<HEKTextInputLayout>(R.id.inputLayout).hint = hint
    }

    fun setInputDoneListener(onDoneClicked: () -> Unit) {
        // Replaces the keyboard-hiding listener set in init, because a field holds only one editor
        // action listener.
        inputEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                onDoneClicked()
            }
            false
        }
    }

    fun forcePhoneNumberFormat() {
    }
}
