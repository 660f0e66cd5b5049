package com.ibm.health.ui

import android.content.Context
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.util.setOrHideIfEmpty
import com.ibm.health.ui.util.toVisibility

/**
 * This view provides a pin code/pin number input view with support for
 * quickly setting up an informative title, it's value, an info button
 * as well as an error state that lets us know when an invalid
 * pin has been entered.
 */
class HuiPinCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Gets and sets the current value of the pin code field
     */
    var pinCodeText: String
        get() = pinCodeEditText.text.toString()
        set(value) { pinCodeEditText.setText(value) }

    private var inErrorState: Boolean = false
    private var passwordHidden: Boolean = true

    /**
     * Event handler used by parent views that want to subscribe for input
     * updates from this view. This handler is fired whenever there are
     * input text changes in the edit text view
     */
    var onInputUpdate: ((isEnabled: Boolean) -> Unit)? = null

    /**
     * These look the views up on every access, so they only work after inflation in setupViews.
     */
    private val pinCodeEditText: EditText
        get() = findViewById(R.id.pin_code_input_field)
    private val infoImageButton: ImageButton
        get() = findViewById(R.id.pin_code_info_button)
    private val securityImageButton: ImageButton
        get() = findViewById(R.id.pin_code_show_hide_button)
    private val errorText: String
        get() = findViewById<TextView>(R.id.pin_code_error_text).text.toString()

    /**
     * setupViews must run first: setupAttributes reaches child views that exist only after
     * inflation.
     */
    init {
        setupViews()
        setupAttributes(attrs)
    }

    /**
     * Sets up the views
     */
    private fun setupViews() {
        inflate(context, R.layout.ega_hui_pin_code_view, this)

        // Setup listeners
        securityImageButton.setOnClickListener {
            this.togglePasswordVisibility()
        }

        // The watcher also fires for text set in code. Setting pinCodeText from the XML attribute
        // runs it during init, before any onInputUpdate can be attached.
        pinCodeEditText.addTextChangedListener(object : SimpleTextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                super.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This reports true only past MIN_NUMBER_COUNT characters; null text counts as
                // empty.
                onInputUpdate?.invoke(isPinLengthValid(s?.toString() ?: ""))
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit after enableErrorState clears the error. The flag keeps this from
                // resetting the background on every keystroke.
                if (inErrorState) {
                    disableErrorState()
                }
            }
        })
    }

    /**
     * Sets the error message
     * @param value The text string to show, or a blank one to remove it
     */
    private fun setErrorText(value: String) {
        findViewById<TextView>(R.id.pin_code_error_text).setOrHideIfEmpty(value)
    }

    /**
     * Sets up the passed attributes coming from the xml declaration
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        // Without attrs, as when built in code, the DEFAULT_* visibilities are not applied; both
        // buttons keep whatever the layout declares.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(
                    attrs, R.styleable.HuiPinCodeInputView,
                    0, 0
                )

            typedArray.getString(R.styleable.HuiPinCodeInputView_ega_title)?.also {
                findViewById<TextView>(R.id.pin_code_title_text).text = it
            }

            typedArray.getString(R.styleable.HuiPinCodeInputView_ega_text)?.also {
                pinCodeText = it
            }

            typedArray.getBoolean(
                R.styleable.HuiPinCodeInputView_ega_info_button_visibility,
                DEFAULT_INFO_IMAGE_BUTTON_VISIBILITY
            ).toVisibility().also {
                infoImageButton.visibility = it
            }

            typedArray.getBoolean(
                R.styleable.HuiPinCodeInputView_ega_security_button_visibility,
                DEFAULT_SECURITY_IMAGE_BUTTON_VISIBILITY
            ).toVisibility().also {
                securityImageButton.visibility = it
            }

            // The TypedArray is recycled after the last read and must not be used afterwards.
            typedArray.recycle()
        }
    }

    /**
     * Removes the field's error state
     */
    fun disableErrorState() {
        setErrorText("")
        pinCodeEditText.setBackgroundResource(R.drawable.ega_hui_input_field_bg)
        inErrorState = false
    }

    /**
     * Toggles the field into an error state
     * @param error The resource message ID to set as the error. The resource
     * passed in this param should point to a string-type resource
     */
    fun enableErrorState(@StringRes error: Int = R.string.ega_wrong_pin_code_message) {
        setErrorText(context.getString(error))
        pinCodeEditText.setBackgroundResource(R.drawable.ega_hui_input_field_error_bg)
        inErrorState = true
    }

    /**
     * Checks if current entered value in field is a valid one
     */
    fun isPinValid() = isPinLengthValid(pinCodeText)

    /**
     * Sets the info button on click listener
     * @param action Pass in your onClickListener here
     */
    fun setInfoButtonAction(action: (view: View) -> Unit) {
        infoImageButton.setOnClickListener(action)
    }

    /**
     * Toggles the password field input type visibility
     */
    private fun togglePasswordVisibility() {
        // passwordHidden starts true, matching the masked field, so the first tap reveals the pin
        // and switches to the hide icon.
        if (passwordHidden) {
            pinCodeEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Moves the cursor to the end after the transformation change, so typing continues
            // after the last character.
            pinCodeEditText.setSelection(pinCodeEditText.text.length)

            securityImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_ic_eye_hide
                )
            )

            passwordHidden = false
        } else {
            pinCodeEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            pinCodeEditText.setSelection(pinCodeEditText.text.length)
            securityImageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ega_ic_eye_show
                )
            )

            passwordHidden = true
        }
    }

    /**
     * Checks whether a given pin code is long enough.
     * Returns true if the pin code contains more than MIN_NUMBER_COUNT characters.
     * @param pinCode the pin code to be validated
     */
    private fun isPinLengthValid(pinCode: String): Boolean {
        // The check is strict: with MIN_NUMBER_COUNT 5, "12345" fails and "123456" passes. It
        // counts characters, not digits.
        return pinCode.count() > HuiPinCodeInputView.MIN_NUMBER_COUNT
    }

    companion object {

        /**
         * Default set up to decide if the pin's info button should be visible or not
         * Defaults as invisible
         */
        const val DEFAULT_INFO_IMAGE_BUTTON_VISIBILITY: Boolean = false

        /**
         * Default set up to decide if the pin's hide/show button should be visible or not
         * Defaults as visible
         */
        const val DEFAULT_SECURITY_IMAGE_BUTTON_VISIBILITY: Boolean = true

        /**
         * Minimum number of digits for checks on whether a pin code is weak or not
         */
        const val MIN_NUMBER_COUNT: Int = 5
    }

}
