/*
 * Inflates six single-character EditText fields and chains them like a PIN entry. Each text change
 * trims a field to one character, moves focus to the next field (or, after the last, clears focus
 * and hides the keyboard), then reports the joined code and its validity through onInputUpdate.
 * Pressing delete in an empty field moves focus back one field. The fields and the info button are
 * looked up by id on every access, so the layout must be inflated in init before any of them is
 * used.
 */
package com.ibm.health.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.math.max

/**
 * An input view for a CAN split over six single-character fields.
 */
class HuiCanCodeInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * A new array is built by findViewById on each read, in the layout order of the six ids.
     */
    internal val inputFields: Array<EditText>
        get() = arrayOf(
            findViewById(R.id.code_input_1),
            findViewById(R.id.code_input_2),
            findViewById(R.id.code_input_3),
            findViewById(R.id.code_input_4),
            findViewById(R.id.code_input_5),
            findViewById(R.id.code_input_6)
        )

    private val infoButton: ImageView
        get() = findViewById(R.id.code_info)

    private val can: String
        get() = inputFields.joinToString(separator = "") { it.text.toString() }

    var onInputUpdate: ((can: String, isValid: Boolean) -> Unit)? = null
    var onInfoButtonClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.ega_hui_can_code_input, this)

        infoButton.setOnClickListener {
            onInfoButtonClick?.invoke()
        }

        inputFields.forEachIndexed { index, inputField ->
            inputField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s.toString()

                    // A second character typed into a filled field makes the text two characters
                    // long; only the character at start (the newly typed one) is kept. For
                    // example, "a" plus "b" typed after it gives "ab" with start 1, so the field
                    // becomes "b". That setText fires this watcher again with a single character,
                    // which then advances focus.
                    if (text.length > 1) {
                        inputField.setText(text[start].toString())
                    } else if (text.isNotEmpty()) {
                        if (index + 1 < inputFields.size) {
                            inputFields[index + 1].requestFocus()
                        } else {
                            inputFields.last().clearFocus()
                            ContextCompat.getSystemService(context, InputMethodManager::class.java)
                                ?.hideSoftInputFromWindow(findViewById<View>(R.id.focus_stealer).windowToken, 0)
                        }
                    }

                    val can = can
                    onInputUpdate?.invoke(can, isValid(can))
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            inputField.setOnKeyListener { _, code, event ->
                when (code) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            // max keeps the first field from stepping back to index -1; it just
                            // keeps focus on itself.
                            val focusedIndex = max(index - 1, 0)
                            if (inputField.text.isEmpty()) {
                                inputFields[focusedIndex].requestFocus()
                            }
                        }
                    }
                }

                // Returning false lets the field still handle the key itself, so delete keeps
                // removing characters normally.
                false
            }
        }
    }

    fun isValid(): Boolean = isValid(can)

    /**
     * Only the length is checked, so any six characters count as valid.
     */
    fun isValid(can: String): Boolean =
        can.length == inputFields.size

}
