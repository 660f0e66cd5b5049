/*
 * Catalog of user-facing error and notice cases, each pairing a title string resource with a
 * message string resource so one dialog can show any of them. Most cases use the generic error
 * title. Cancellations, timeouts and similar notices use the generic note title, and a few cases
 * bring their own titles. The isUnregisterError flag singles out two of the cases as a group.
 */
package de.fendevia.serviceapp.network

import de.fendevia.serviceapp.R

/**
 * title and message hold Android string resource ids, not text; they are var, so an assignment
 * changes the shared enum constant for every user.
 */
enum class Error constructor(
    var title: Int,
    var message: Int
) {
    NO_NETWORK(
        R.string.generic_error,
        R.string.generic_no_network_error
    ),
    SERVER_FAILURE(
        R.string.generic_error,
        R.string.generic_service_not_available
    ),
    NO_DATA(
        R.string.generic_note,
        R.string.generic_no_data_at_his_point
    ),
    DECRYPT_ERROR(
        R.string.generic_error,
        R.string.generic_error_on_decrypt
    ),
    LOADING_FILE_FAILURE(
        R.string.generic_error,
        R.string.generic_document_error_loading_file
    ),
    AUTH_FAILURE(
        R.string.generic_error,
        R.string.generic_error_on_authentication
    ),
    IAM_SIGATURE_ERROR(
        R.string.generic_error,
        R.string.iam_error_signature
    ),
    /**
     * Shares its title and message with DECRYPT_ERROR, so only the constant name tells the two
     * apart.
     */
    IAM_DECRYPT_ERROR(
        R.string.generic_error,
        R.string.generic_error_on_decrypt
    ),
    IAM_CHANGE_PASSCODE_ERROR(
        R.string.generic_error,
        R.string.iam_error_change_passcode
    ),
    IAM_APPROVE_AUTH_ERROR(
        R.string.generic_error,
        R.string.iam_error_approve_auth
    ),

    IAM_GET_AUTH_REQUEST_ERROR(
        R.string.generic_error,
        R.string.iam_error_get_auth_request
    ),

    IAM_SETUP_ERROR(
        R.string.generic_error,
        R.string.iam_error_setup
    ),

    IAM_LOGIN_ERROR(
        R.string.generic_error,
        R.string.iam_error_login
    ),
    IAM_LOGIN_CANCEL(
        R.string.generic_note,
        R.string.iam_error_login_cancel
    ),
    IAM_CHANGE_PASSWORD_CANCEL(
        R.string.generic_note,
        R.string.iam_error_change_password_cancel
    ),
    IAM_REGISTER_ERROR(
        R.string.iam_error_register_device_title,
        R.string.iam_error_register_device_text
    ),
    IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD(
        R.string.generic_note,
        R.string.iam_error_five_times_wrong_password
    ),
    IAM_DEVICE_DEACTIVATED(
        R.string.generic_note,
        R.string.iam_device_deactivated
    ),
    IAM_TIMEOUT(
        R.string.generic_note,
        R.string.iam_error_timeout
    ),
    IAM_FORGOT_PASSWORD(
        R.string.generic_note,
        R.string.iam_forgot_password
    ),

    FILE_SIZE_TO_LARGE(
        R.string.generic_file_size_error_title,
        R.string.generic_file_size_error_text
    ),
    FEATURE_IN_MAINTENANCE(
        R.string.generic_error,
        R.string.feature_not_available_dialog_text
    );

    /**
     * Returns the constant name, for example "NO_NETWORK", the same as the default enum toString.
     */
    override fun toString(): String {
        return this.name
    }

    /**
     * True only for IAM_DEVICE_DEACTIVATED and IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD; every other
     * case, including IAM_REGISTER_ERROR, gives false.
     */
    val isUnregisterError: Boolean
        get() = (this == IAM_DEVICE_DEACTIVATED) || (this == IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD)
}
