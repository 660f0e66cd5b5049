/*
 * Turns errors from card PIN, CAN and PUK operations into EgkErrorPresentation values for an error
 * screen. toErrorPresentation first maps the throwable's type to an ErrorType code, recording
 * remaining attempts only for incorrect-code errors. It then picks subtitle and text per code,
 * while title, icon and button stay fixed. The internal-error branch returns early and, for
 * Telematik errors, shows the exception's own text when there is one. getFallbackErrorPresentation
 * builds the generic internal-error result without needing a throwable.
 */
package com.ibm.health.epa.ui.settings.mapper

import android.content.Context
import androidx.annotation.IntDef
import com.ibm.epa.client.model.error.InternalErrorException
import com.ibm.epa.client.model.error.TelematikErrorException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.client.model.error.smartCard.IncorrectCodeException
import com.ibm.epa.client.model.error.smartCard.InvalidCardException
import com.ibm.epa.client.model.error.smartCard.OutdatedCardException
import com.ibm.epa.client.model.error.smartCard.PINBlockedException
import com.ibm.epa.client.model.error.smartCard.PINLengthValidationException
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation

class EgkErrorPresentationMapper(private val context: Context) {

    companion object {

        /**
         * Passed as attemptsLeft whenever the error carries no attempt count.
         */
        const val ATTEMPTS_LEFT_DEFAULT = -1

        const val NONE = -1
        const val INVALID_CARD = 0
        const val OUTDATED_CARD = 1
        const val INCORRECT_CAN = 2
        const val INCORRECT_PIN = 3
        const val INCORRECT_PUK = 4
        const val INCORRECT_PIN_LENGTH = 5
        const val INTERNAL_ERROR = 6
        const val PIN_BLOCKED_ERROR = 7

    }

    /**
     * This marker only lets lint limit annotated Int values to the listed codes. With SOURCE
     * retention it has no effect at runtime.
     */
    @IntDef(
        NONE,
        INVALID_CARD,
        OUTDATED_CARD,
        INCORRECT_CAN,
        INCORRECT_PIN,
        INCORRECT_PUK,
        INCORRECT_PIN_LENGTH,
        INTERNAL_ERROR
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType

    /**
     * Gives the same result as toErrorPresentation for a non-Telematik internal error, with
     * attemptsLeft set to -1.
     */
    fun getFallbackErrorPresentation(): EgkErrorPresentation {
        return EgkErrorPresentation(
            errorType = INTERNAL_ERROR,
            attemptsLeft = ATTEMPTS_LEFT_DEFAULT,
            titleRes = R.string.epa_settings_change_pin_error_title,
            iconRes = R.drawable.epa_ic_invalid_card_error,
            subTitleRes = R.string.epa_settings_pin_error_internal_title,
            text = context.getString(R.string.epa_error_internal_text),
            buttonTextRes = R.string.epa_settings_pin_error_button_title
        )
    }

    /**
     * isUnblockPin only matters for IncorrectCodeException: true reports INCORRECT_PUK and false
     * reports INCORRECT_PIN.
     */
    fun toErrorPresentation(throwable: Throwable, isUnblockPin: Boolean): EgkErrorPresentation {
        var attemptsCount = ATTEMPTS_LEFT_DEFAULT
        // The first matching branch wins, and any throwable not listed becomes INTERNAL_ERROR.
        @ErrorType val errorType =
            when (throwable) {
                is InvalidCardException -> INVALID_CARD
                is OutdatedCardException -> OUTDATED_CARD
                is ValidationException -> INCORRECT_CAN
                is IncorrectCodeException -> {
                    // attemptsCount is only replaced here. For example, 2 remaining attempts give
                    // attemptsLeft 2 and the plural text for 2.
                    attemptsCount = throwable.remainingAttempts.toInt()
                    when (isUnblockPin) {
                        true -> INCORRECT_PUK
                        else -> INCORRECT_PIN
                    }
                }

                is PINLengthValidationException -> INCORRECT_PIN_LENGTH

                is InternalErrorException -> INTERNAL_ERROR

                is PINBlockedException -> PIN_BLOCKED_ERROR

                else -> INTERNAL_ERROR
            }

        var errorText = ""

        // Title, icon and button are the same for every code. Only the subtitle, text and attempts
        // vary.
        val changePinErrorTitleRes = R.string.epa_settings_change_pin_error_title
        val invalidCardErrorIconRes = R.drawable.epa_ic_invalid_card_error
        // Each branch sets errorText as a side effect and yields the subtitle resource.
        val pinErrorTitleRes: Int = when (errorType) {
            INVALID_CARD -> {
                errorText = context.getString(R.string.epa_error_invalid_card_text)
                R.string.epa_error_invalid_card_title
            }

            OUTDATED_CARD -> {
                errorText = context.getString(R.string.epa_error_outdated_card_text)
                R.string.epa_error_outdated_card_title
            }

            INCORRECT_CAN -> {
                errorText = context.getString(R.string.epa_error_incorrect_can_text)
                R.string.epa_error_incorrect_can_title
            }

            INCORRECT_PIN -> {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                errorText =
                    context.resources.getQuantityString(R.plurals.epa_error_incorrect_pin_text, attemptsCount, attemptsCount)

                R.string.epa_settings_pin_error_incorrect_pin_code_title
            }

            INCORRECT_PUK -> {
                errorText =
                    context.resources.getQuantityString(R.plurals.epa_error_incorrect_puk_text, attemptsCount, attemptsCount)

                R.string.epa_error_incorrect_puk_title
            }

            INCORRECT_PIN_LENGTH -> {
                errorText = context.getString(R.string.epa_error_incorrect_pin_length_text)

                R.string.epa_error_incorrect_pin_length_title
            }

            INTERNAL_ERROR -> {
                // Returns directly so a Telematik text can replace the generic message. A null
                // text falls back to the internal-error string.
                return if (throwable is TelematikErrorException) {
                    EgkErrorPresentation(
                        errorType = errorType,
                        attemptsLeft = attemptsCount,
                        titleRes = changePinErrorTitleRes,
                        iconRes = invalidCardErrorIconRes,
                        subTitleRes = R.string.epa_error_telematik_exception_title,
                        text = throwable.text ?: context.getString(R.string.epa_error_internal_text),
                        buttonTextRes = R.string.epa_settings_pin_error_button_title
                    )
                } else {
                    EgkErrorPresentation(
                        errorType = errorType,
                        attemptsLeft = attemptsCount,
                        titleRes = changePinErrorTitleRes,
                        iconRes = invalidCardErrorIconRes,
                        subTitleRes = R.string.epa_settings_pin_error_internal_title,
                        text = context.getString(R.string.epa_error_internal_text),
                        buttonTextRes = R.string.epa_settings_pin_error_button_title
                    )
                }
            }
            else -> 0
        }

        // This shared result covers every code except INTERNAL_ERROR, which returned above.
        return EgkErrorPresentation(
            errorType = errorType,
            attemptsLeft = attemptsCount,
            titleRes = changePinErrorTitleRes,
            iconRes = invalidCardErrorIconRes,
            subTitleRes = pinErrorTitleRes,
            text = errorText,
            buttonTextRes = R.string.epa_settings_pin_error_button_title
        )
    }
}
