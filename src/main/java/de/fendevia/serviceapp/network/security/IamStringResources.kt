/*
 * Resolves the localized button labels, error messages and hints for the IAM password screens from
 * a Context once, at construction. It also holds drawable and color resource IDs for the
 * background and text.
 */
package de.fendevia.serviceapp.network.security

import android.content.Context
import de.fendevia.serviceapp.R

class IamStringResources(context: Context) {
    val continueButton: String = context.getString(R.string.generic_done)
    val cancelButton: String = context.getString(R.string.generic_cancel)
    val helpButton: String = context.getString(R.string.generic_help)
    val passwordForgottenButton: String = context.getString(R.string.iam_password_forgotten_button)
    val errorTooShort: String = context.getString(R.string.iam_password_error_too_short)
    val errorMismatch: String = context.getString(R.string.iam_password_error_mismatch)
    val errorIncorrect: String = context.getString(R.string.iam_password_error_incorrect)
    val passwordEnterTitle: String = context.getString(R.string.iam_password_enter_title)
    val passwordEnterGeneralHint: String = context.getString(R.string.iam_password_enter_general_hint)
    val passwordEnterPasswordHint: String = context.getString(R.string.iam_password_enter_password_hint)
    val changePasswordLengthHint: String = context.getString(R.string.iam_password_change_length_hint)
    /**
     * The remember hint reads a generic blank string resource rather than a dedicated one.
     */
    val changePasswordRememberHint: String = context.getString(R.string.generic_blank)
    val changePasswordNewPasswordHint: String = context.getString(R.string.iam_password_change_new_password_hint)
    /**
     * Image and color values stay as raw resource IDs for callers to resolve, unlike the strings
     * above.
     */
    val backgroundImageStandard: Int = R.drawable.launch_screen_iam_standard
    /**
     * Standard and low background images point to the same drawable.
     */
    val backgroundImageLow: Int = R.drawable.launch_screen_iam_standard
    val fontColor: Int = R.color.hek_black
    /**
     * Starts at 0 and can be assigned only from inside this class.
     */
    var logoImageResourceId: Int = 0
        private set
}
