package de.fendevia.serviceapp.modules.settings

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.views.HEKTextInput
import java.text.DecimalFormat
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Ensures only valid input can be typed into a insurance number field.
 */
class InsuranceNumberCheckLogic {

  interface InputListener {
    fun onOk()
    fun onError(@StringRes messageResId: Int)
  }

  companion object {

    const val INSURACE_NUMBER_LENGTH = 10

    /**
     * Add a listener that forces the TextInputLayout to only allow input in the format specified by
     * insurance numbers.
     *
     * @param hekTextInput the edit field to enforce
     * @param inputListener to get notified if an invalid character was entered or the entered
     *                      number has the correct length
     */
    fun enforceInsuranceNumberFormat(hekTextInput: HEKTextInput, inputListener: InputListener) {
      enforceInsuranceNumberFormat(hekTextInput.inputLayout, inputListener)
    }

    /**
     * Add a listener that forces the TextInputLayout to only allow input in the format specified by
     * insurance numbers.
     *
     * @param textInputLayout the edit field to enforce
     * @param inputListener to get notified if an invalid character was entered or the entered
     *                      number has the correct length
     */
    @JvmStatic
    fun enforceInsuranceNumberFormat(textInputLayout: TextInputLayout, inputListener: InputListener) {
      val editText = textInputLayout.editText

      // Without an EditText no watcher is attached and the listener is never called.
      if (editText == null) {
        Log.e(
          InsuranceNumberCheckLogic::class.java.name,
          "Unable to add insurance number checker. No edit field found."
        )
        return
      }

      val insuranceNumberTextWatcher = object : TextWatcher {
        var cursorPositionFromEnd = 0
        var beforeChangeFormatted: String = ""
        var afterChangeFormatted: String = ""

        override fun beforeTextChanged(
          s: CharSequence, start: Int,
          count: Int, after: Int
        ) {

          // remember current cursor position (text end) and remove spaces
          beforeChangeFormatted = s.toString().trimEnd()
          cursorPositionFromEnd = beforeChangeFormatted.length - (start + count)
          if (cursorPositionFromEnd > beforeChangeFormatted.length) {
            cursorPositionFromEnd = beforeChangeFormatted.length
          }
          // ignore spaces when computing the cursor position
          cursorPositionFromEnd -=
            beforeChangeFormatted.substring(cursorPositionFromEnd).length -
            beforeChangeFormatted.substring(cursorPositionFromEnd).trimEnd().length
          beforeChangeFormatted = formatInput(beforeChangeFormatted)
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {

          // get a new clean string
          afterChangeFormatted = s.toString()
          afterChangeFormatted = formatInput(afterChangeFormatted)
        }

        override fun afterTextChanged(s: Editable) {

          // clean up the edit field for further changes
          editText.removeTextChangedListener(this)

          val errorId = getErrorMessageForInput(afterChangeFormatted)

          var cursorPositionFromStart: Int
          val newText: String

          // Only additions are rejected; a deletion is kept even when the result is invalid, so
          // the user can always erase text.
          if (errorId != null && afterChangeFormatted.length > beforeChangeFormatted.length) {
            // Invalid input on add. Prevent it from being added.
            newText = beforeChangeFormatted
            // Keeps the cursor at the same distance from the text end as before the change.
            cursorPositionFromStart = newText.length - cursorPositionFromEnd

            inputListener.onError(errorId)
          } else {
            // Valid input
            newText = afterChangeFormatted
            cursorPositionFromStart = newText.length - cursorPositionFromEnd

            inputListener.onOk()
          }
          // update text and cursor position. Without removeTextChangedListener and addTextChangedListener,
          // this would lead to an endless loop
          editText.setText(newText)
          editText.setSelection(cursorPositionFromStart)

          // switch the keyboard between letters and digits
          setInsuranceNumberInputType(editText, newText)

          // restore the watcher after the changes are done
          editText.addTextChangedListener(this)
        }
      }

      editText.addTextChangedListener(insuranceNumberTextWatcher)
    }

    /**
     * Formats the user input string by converting all chars to upper case and
     * removing surrounding white space.
     */
    internal fun formatInput(input : String): String {
      return input
        .trim()
        .uppercase(Locale.getDefault())
    }

    internal fun getErrorMessageForInput(input : String): Int? {
      // Make sure text is in correct format
      if (input.isEmpty()) {
        return null
      }

      // The order decides which message wins: a missing leading letter is reported before a
      // non-digit later on. "A" alone passes both checks, so partial input is accepted while
      // typing, and only over-long input is an error here.
      if (!input.matches("^[A-Z].*".toRegex())) {
        return R.string.insurance_number_input_error_missing_start_char
      }
      if (!input.matches("^[A-Z][0-9]*$".toRegex())) {
        return R.string.insurance_number_input_error_char_in_number
      }
      if (input.length > INSURACE_NUMBER_LENGTH) {
        return R.string.insurance_number_input_error_wrong_length
      }
      // input is ok at this point
      return null
    }

    /**
     * Sets the input type to capital letters while the start char is missing. Otherwise the input
     * type is set to number.
     */
    internal fun setInsuranceNumberInputType(editText: EditText, newText: String) {
      // The input type is assigned only when it differs from the current one.
      if (!newText.matches("^[A-Z].*$".toRegex())) {
        // Capital letters while entering the first char.
        if (editText.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)) {
          editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        }
      } else {
        // Digits for the rest of the input.
        if (editText.inputType != (InputType.TYPE_CLASS_NUMBER)) {
          editText.inputType = InputType.TYPE_CLASS_NUMBER
        }
      }
    }

    @JvmStatic
    fun setInsuranceNumberInputType(editText: EditText) {
      setInsuranceNumberInputType(editText, editText.text.toString())
    }

    // region validation

    /**
     * This id is used for development only. Skip validation for it.
     */
    private fun isDebugNumber(insuranceNumber: String): Boolean {
      // These numbers pass without the format, length or checksum checks.
      return when (insuranceNumber.trim().uppercase(Locale.getDefault())) {
        "Z000000000" -> true
        "A000000000" -> true
        "A000000004" -> true
        else -> false
      }
    }

    /**
     * Returns the string resource id with the error message if the insurance number is invalid. Returns null
     * if the insurance is valid.
     *
     * @param insuranceNumber to check
     * @param isEmptyAllowed allow numbers with length == 0
     */
    @JvmStatic
    fun getInsuranceNumberFormatError(insuranceNumber: String?, isEmptyAllowed: Boolean = false): Int? {

      // Check empty numbers first.
      if (isEmptyAllowed && (insuranceNumber == null || insuranceNumber.trim().isEmpty())) {
        return null
      }

      if (insuranceNumber == null) {
        return R.string.insurance_number_input_error_wrong_length
      }

      if (isDebugNumber(insuranceNumber)) {
        return null
      }

      // Input should have the correct format for each checked char.
      getErrorMessageForInput(insuranceNumber)?.let { return it }

      // We know the input is valid at this point
      // Now validate input length (10 chars needed)
      if (insuranceNumber.length != INSURACE_NUMBER_LENGTH) {
        return R.string.insurance_number_input_error_wrong_length
      }

      // Validate checksum (last char is checksum).
      return if (!isChecksumOk(insuranceNumber)){
          R.string.insurance_number_input_error_checksum
      } else {
        // 1st char is letter, following 9 chars are numbers
        null
      }
    }

    private fun getStartCharNumber(insuranceNumber: String) : String {
      // Cast char to int and remove 64, so 'A' becomes 1
      val startNumber = insuranceNumber[0].code - 64

      // Format int to string with 01, 02 formatting.
      return DecimalFormat("#00").format(startNumber.toLong())
    }

    /**
     * Validates the check digit (last char) of the insurance number.
     */
    private fun isChecksumOk(insuranceNumber: String): Boolean {
      // Any exception while parsing, e.g. from a non-digit or a string that is too short, makes
      // the check fail instead of propagating.
      return try {
        // Calculate sum of all digits with alternating weight (weight 1 for first)
        // The first char is replaced by its two-digit position in the alphabet

        // Assuming first char is an uppercase letter!
        val fullAreaCode = getStartCharNumber(insuranceNumber) + insuranceNumber.substring(1,9)

        val checkSumNumber = insuranceNumber
          .substring(9).toInt()

        // Dirty way to get sum of all digits with different weights.
        val countedCheckSum = fullAreaCode.mapIndexed { index, char ->
          val checkSumWeight = if (index % 2 == 0) {
            1
          } else {
            2
          }
          digitSum(char.toString().toInt() * checkSumWeight)
        }.reduce { acc, i -> acc + i }

        // The last digit counted (modulo division) and counted sum needs to be the same.
        (checkSumNumber == countedCheckSum % 10)
      } catch (throwable: Throwable) {
        // Parsing failures needs to result into an invalid check.
        false
      }
    }

    /**
     * Sums up the decimal digits of the number.
     */
    private fun digitSum(number: Int): Int {
      // Example: 16 gives 1 + 6 = 7. Products here are at most 18, so one recursion step is
      // enough.
      return if (number > 9) {
        digitSum(number / 10) + number % 10
      } else {
        number
      }
    }

    // endregion validation
  }
}
