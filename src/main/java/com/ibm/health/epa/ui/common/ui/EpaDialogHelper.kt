/*
 * Builds ready-to-show EgaDialog instances for the device, document, PIN, NFC, CAN, file, email,
 * contract, MIO and permission screens. Each function is a stateless factory. It maps a few inputs
 * (flags, display strings, string resource ids and callbacks) onto string, color, drawable and
 * style resource ids, then returns a newly constructed dialog for the caller to display. Apart
 * from the resource ids, the only outside value read is BuildConfig.EPA_VERSION, which switches
 * the texts of the two permission dialogs. Callbacks are passed through or wrapped but never
 * called here, so the caller decides what confirming or cancelling does.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import androidx.annotation.StringRes
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.dialog.EgaDialog

/**
 * Helper class for the creation of common dialogs.
 */
internal class EpaDialogHelper {
    /**
     * The companion object holds no state, so callers use these factories as
     * EpaDialogHelper.getX() without an instance, and repeated calls with the same arguments build
     * equivalent dialogs.
     */
    companion object {

        /**
         * Gets the dialog to be displayed when trying to remove a device, either the current one or another.
         */
        fun getDeleteDeviceDialog(
            isCurrentUserDevice: Boolean,
            deviceName: String,
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) = EgaDialog.DeleteDeviceDialog(
            titleRes = if (isCurrentUserDevice) {
                // When isCurrentUserDevice is true, the title and message both switch to the
                // current-device texts. The deviceName is still passed as titleParameter in both
                // branches, so either title resource may use it.
                R.string.epa_device_management_remove_current_device_dialog_title
            } else {
                R.string.epa_device_management_remove_dialog_title
            },
            titleParameter = deviceName,
            message1Res = if (isCurrentUserDevice) {
                // This message choice follows the same flag as the title above, so the two texts
                // always match the same case.
                R.string.epa_device_management_delete_this_device_alert_subtitle
            } else {
                R.string.epa_device_management_remove_dialog_message
            },
            positiveAction = positiveAction,
            negativeAction = negativeAction
        )

        /**
         * Gets the dialog shown when deleting a single document.
         */
        fun getDeleteDocumentDialog(
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) = EgaDialog.CloseConfirmation(
            titleRes = null,
            message1Res = R.string.epa_documents_delete_confirm_message_single,
            positiveButtonText = R.string.epa_alert_button_delete,
            positiveActionColor = R.color.ega_hui_danger60,
            positiveAction = positiveAction,
            negativeButtonText = R.string.epa_cancel,
            negativeActionColor = R.color.ega_hui_brandAccent70,
            negativeAction = negativeAction
        )

        /**
         * Gets the dialog shown when locking or unlocking a device.
         */
        fun getChangeStateDeviceDialog(positiveAction: (Context) -> Unit) =
            EgaDialog.CloseConfirmation(
                titleRes = R.string.epa_device_management_lock_unlock_dialog_title,
                message1Res = R.string.epa_device_management_lock_unlock_dialog_text,
                positiveButtonText = R.string.epa_device_management_item_lock,
                negativeButtonText = R.string.epa_cancel,
                positiveAction = positiveAction,
            )

        /**
         * Gets the dialog asking the user to enable NFC before starting the PIN change.
         */
        fun getEnableNfcPinDialog(
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) =
            EgaDialog.CloseConfirmation(
                titleRes = R.string.epa_settings_pin_change_start_alert_title,
                message1Res = R.string.epa_settings_pin_change_start_alert_message,
                positiveButtonText = R.string.epa_login_enable_nfc_dialog_positive_button,
                positiveActionColor = R.color.ega_hui_danger60,
                negativeButtonText = R.string.epa_cancel,
                negativeActionColor = R.color.ega_hui_brandAccent70,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
            )

        /**
         * Gets the dialog asking the user to enable NFC for the login.
         */
        fun getEnableNfcLoginDialog(
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) =
            EgaDialog.Message(
                titleRes = R.string.epa_settings_pin_change_start_alert_title,
                messageRes = R.string.epa_login_enable_nfc_dialog_message,
                positiveButtonText = R.string.epa_login_enable_nfc_dialog_positive_button,
                positiveActionColor = R.color.ega_hui_brandAccent70,
                negativeButtonText = R.string.epa_cancel,
                negativeActionColor = R.color.ega_hui_brandAccent70,
                positiveAction = positiveAction,
                negativeAction = negativeAction,
                isCancelable = true,
            )

        /**
         * This is an acknowledgement-only dialog. Its positive action is an empty lambda and no
         * negative text is given, and it reuses the PIN-change success button label as its confirm
         * text.
         */
        fun getUnsafePinDialog() = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_pin_change_screen_field_validation_error_title,
            message1Res = R.string.epa_pin_change_screen_field_validation_error_message,
            positiveButtonText = R.string.epa_settings_change_pin_success_button,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            negativeButtonText = null,
            positiveAction = { }
        )

        /**
         * It has the same single-button shape as getUnsafePinDialog, but it sets isCancelable =
         * true, whereas getUnsafePinDialog leaves cancelability at the dialog's default.
         */
        fun getShowPinInfoDialog() = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_input_pin_info_dialog_title,
            message1Res = R.string.epa_pin_input_screen_info_text,
            positiveButtonText = R.string.epa_settings_change_pin_success_button,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            negativeButtonText = null,
            positiveAction = { },
            isCancelable = true
        )

        /**
         * The confirm button gets the danger color because it discards entered data. No
         * negativeAction is accepted, so only the positive path reaches the caller.
         */
        fun getShowPinChangeCloseDialog(positiveAction: (Context) -> Unit) =
            EgaDialog.CloseConfirmation(
                titleRes = R.string.epa_change_pin_close_dialog_title,
                message1Res = R.string.epa_entry_discard_data_message,
                positiveButtonText = R.string.epa_entry_discard_data_yes_label,
                positiveActionColor = R.color.ega_hui_danger60,
                negativeButtonText = R.string.epa_cancel,
                negativeActionColor = R.color.ega_hui_brandAccent70,
                positiveAction = positiveAction,
                isCancelable = true
            )

        /**
         * Only the title, message and button text are given. Every other Message setting,
         * including the positive action, stays at EgaDialog's defaults.
         */
        fun getShowCanInfoDialog() = EgaDialog.Message(
            titleRes = R.string.epa_settings_can_screen_can_field_info_title,
            messageRes = R.string.epa_settings_can_screen_can_field_info_message,
            positiveButtonText = R.string.epa_settings_change_pin_success_button
        )

        /**
         * The messageParameter is passed with epa_file_too_big_dialog_text for the message. The
         * caller's no-argument callback is wrapped in a lambda that ignores whatever argument the
         * dialog's positive action receives.
         */
        fun getFileTooBigDialog(
            messageParameter: String,
            positiveAction: () -> Unit
        ) = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_file_too_big_dialog_title,
            message1Res = R.string.epa_file_too_big_dialog_text,
            messageParameter = messageParameter,
            positiveButtonText = R.string.epa_file_too_big_dialog_button,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            negativeButtonText = null,
            positiveAction = { positiveAction() },

            )

        /**
         * This is an acknowledgement-only dialog with an OK label and an empty positive action.
         */
        fun getMultiTiffSelectionDialog() = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_file_tiff_multiselection_dialog_title,
            message1Res = R.string.epa_file_tiff_multiselection_dialog_text,
            positiveButtonText = R.string.epa_ok,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            negativeButtonText = null,
            positiveAction = {}
        )

        /**
         * The default empty positiveAction lets callers omit it. The callback is wrapped the same
         * way as in getFileTooBigDialog, and the confirm button uses the danger color while cancel
         * uses the brand accent.
         */
        fun getNoFileViewerDialog(
            positiveAction: () -> Unit = {}
        ) = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_alert_share_title,
            message1Res = R.string.epa_error_no_viewer_message,
            positiveButtonText = R.string.epa_error_no_viewer_positive_button,
            positiveActionColor = R.color.ega_hui_danger60,
            positiveAction = { positiveAction() },
            isCancelable = true,
            negativeButtonText = R.string.epa_cancel,
            negativeActionColor = R.color.ega_hui_brandAccent70
        )

        /**
         * The default arguments give the email texts. Callers can override either id to reuse this
         * single-button layout for another validation message, for example passing only messageRes
         * while keeping the email title.
         */
        fun getNotValidEmailDialog(
            @StringRes titleRes: Int = R.string.epa_change_email_not_valid_dialog_title,
            @StringRes messageRes: Int = R.string.epa_change_email_not_valid_dialog_text
        ) = EgaDialog.CloseConfirmation(
            titleRes = titleRes,
            message1Res = messageRes,
            positiveButtonText = R.string.epa_settings_change_pin_success_button,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            negativeButtonText = null,
            positiveAction = {}
        )

        /**
         * Every text except the cancel label comes from the caller. Colors are left at EgaDialog's
         * defaults, unlike most of the confirmation dialogs above.
         */
        fun getContractTerminationConfirmationDialog(
            positiveAction: (Context) -> Unit,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
            @StringRes positiveButtonText: Int,
        ) = EgaDialog.CloseConfirmation(
            titleRes = titleRes,
            message1Res = messageRes,
            positiveButtonText = positiveButtonText,
            negativeButtonText = R.string.epa_cancel,
            positiveAction = positiveAction,
        )

        /**
         * This success variant adds the large check icon and the rounded-corner dialog style. No
         * positiveButtonText is passed, so the button label is whatever EgaDialog uses by default.
         */
        fun getContractTerminationSuccessDialog(
            positiveAction: (Context) -> Unit,
            @StringRes titleRes: Int,
            @StringRes messageRes: Int,
        ) = EgaDialog.Message(
            iconRes = R.drawable.epa_ic_status_succes_check_large,
            styleRes = R.style.EgaHuiRoundedCornersDialogTheme,
            titleRes = titleRes,
            messageRes = messageRes,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            isCancelable = true,
            positiveAction = positiveAction,
        )

        /**
         * This dialog has no title and one OK button, and the default empty positiveAction lets
         * callers pass only the message.
         */
        fun getSimpleCloseDialog(
            @StringRes messageRes: Int,
            positiveAction: (Context) -> Unit = {}
        ) = EgaDialog.CloseConfirmation(
            titleRes = null,
            message1Res = messageRes,
            positiveButtonText = R.string.epa_ok,
            negativeButtonText = null,
            positiveAction = positiveAction,
        )

        /**
         * The hasEntries flag only picks the message. For example, hasEntries = false selects
         * epa_mio_vaccination_empty_delete_alert_text, while the title, confirm label and red
         * warning icon stay the same in both cases.
         */
        fun getDeleteMioImmunizationDialog(
            hasEntries: Boolean,
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) = EgaDialog.Delete(
            titleRes = R.string.epa_mio_vaccination_delete_alert_title,
            messageRes = if (hasEntries) {
                R.string.epa_mio_vaccination_delete_alert_text
            } else {
                R.string.epa_mio_vaccination_empty_delete_alert_text
            },
            positiveButtonText = R.string.epa_mio_delete_alert_confirm,
            positiveAction = positiveAction,
            negativeAction = negativeAction,
            iconRes = R.drawable.ega_common_warning_dialog_red,
        )

        /**
         * This mirrors getDeleteMioImmunizationDialog for dental bonus records, sharing the same
         * confirm label and red warning icon. Only the title and the two message choices differ.
         */
        fun getDeleteMioDentalBonusDialog(
            hasEntries: Boolean,
            positiveAction: (Context) -> Unit,
            negativeAction: ((Context) -> Unit)? = null
        ) = EgaDialog.Delete(
            titleRes = R.string.epa_mio_dental_bonus_delete_alert_title,
            messageRes = if (hasEntries) {
                R.string.epa_mio_dental_bonus_delete_alert_text
            } else {
                R.string.epa_mio_dental_bonus_empty_delete_alert_text
            },
            positiveButtonText = R.string.epa_mio_delete_alert_confirm,
            positiveAction = positiveAction,
            negativeAction = negativeAction,
            iconRes = R.drawable.ega_common_warning_dialog_red,
        )

        /**
         * The version check picks the button label. An EPA_VERSION of 2 or higher gives epa_ok,
         * and 1 gives epa_continue. This is the only factory here that sets isCancelable = false.
         */
        fun getConfirmPermissionDeleteDialog(
            permissionSubject: String,
            positiveAction: (Context) -> Unit
        ) = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_permission_details_withdraw_success_title,
            message1Res = R.string.epa_permission_details_withdraw_success_message,
            positiveButtonText = if (BuildConfig.EPA_VERSION.toInt() >= 2) {
                // This branch is used for EPA_VERSION 2 and above.
                R.string.epa_ok
            } else {
                // This branch is used for EPA_VERSION below 2.
                R.string.epa_continue
            },
            messageParameter = permissionSubject,
            negativeButtonText = null,
            positiveAction = positiveAction,
            positiveActionColor = R.color.ega_hui_brandAccent70,
            isCancelable = false
        )

        /**
         * The same EPA_VERSION condition is evaluated separately for the title, message and
         * confirm label. For version 2 or higher all three use the withdraw-all texts, and below 2
         * all three use the single-withdraw texts, so any change must keep the three branches
         * consistent.
         */
        fun getDeletePermissionDialog(
            permissionSubject: String,
            positiveAction: (Context) -> Unit
        ) = EgaDialog.CloseConfirmation(
            titleRes = if (BuildConfig.EPA_VERSION.toInt() >= 2) {
                // The withdraw-all title pairs with the withdraw-all message and confirm label
                // chosen below.
                R.string.epa_permission_details_withdraw_all_alert_title
            } else {
                R.string.epa_permission_details_withdraw_title
            },
            message1Res = if (BuildConfig.EPA_VERSION.toInt() >= 2) {
                // The permissionSubject is passed as messageParameter in both branches, so both
                // message resources receive it.
                R.string.epa_permission_details_withdraw_all_alert_message
            } else {
                R.string.epa_permission_details_withdraw_message
            },
            messageParameter = permissionSubject,
            positiveButtonText = if (BuildConfig.EPA_VERSION.toInt() >= 2) {
                // This confirm label, like the title and message, depends only on EPA_VERSION and
                // not on permissionSubject.
                R.string.epa_permission_details_withdraw_all_alert_confirm
            } else {
                R.string.epa_permission_details_withdraw_ok_button
            },
            positiveActionColor = R.color.ega_hui_danger60,
            negativeButtonText = R.string.epa_cancel,
            negativeActionColor = R.color.ega_hui_brandAccent70,
            positiveAction = positiveAction,
        )

        /**
         * The caller's message string is passed as messageParameter together with the
         * epa_dialog_empty_msg_with_placeholder resource. The confirm button uses the danger color
         * because it removes an entry.
         */
        fun getDeleteWhitelistItemDialog(
            message: String,
            positiveAction: (Context) -> Unit
        ) = EgaDialog.CloseConfirmation(
            titleRes = R.string.epa_permission_details_wl_remove_alert_title,
            message1Res = R.string.epa_dialog_empty_msg_with_placeholder,
            messageParameter = message,
            positiveButtonText = R.string.epa_permission_details_wl_remove_alert_confirm,
            positiveActionColor = R.color.ega_hui_danger60,
            negativeButtonText = R.string.epa_cancel,
            negativeActionColor = R.color.ega_hui_brandAccent70,
            positiveAction = positiveAction,
        )
    }
}
