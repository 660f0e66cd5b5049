/*
 * Describes dialogs as plain data rather than building views. A sealed, Serializable base holds
 * every setting a dialog can carry: theme, title and message string resources with optional text
 * parameters, up to three button labels with their actions and colors, cancelability, a tag, a
 * close flag and an icon. Each nested subclass is a preset that fills these settings with its own
 * defaults and forwards them to the base constructor. Some presets also keep fields the base does
 * not know about, such as second message lines, bold flags or an animation, so code that uses
 * those must check the concrete type. Actions are mutable properties and can be attached or
 * replaced after construction; every other setting is fixed once built.
 */
package com.ibm.health.ui.dialog

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.ibm.health.ui.R
import java.io.Serializable

/**
 * Button labels are nullable string resource ids, and a null value means no label was supplied.
 * titleParameter and messageParameter default to an empty string rather than null. tag defaults to
 * the companion's class name. When a subclass does not forward a setting, colors fall back to the
 * brand accent, styleRes falls back to the rounded-corner theme and iconRes falls back to 0, which
 * is never a valid Android resource id. The annotations only mark which resource kind each Int
 * holds; nothing here validates the ids.
 */
sealed class EgaDialog(
    @StyleRes val styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
    @StringRes val titleRes: Int?,
    val titleParameter: String? = "",
    @StringRes val messageRes: Int,
    val messageParameter: String? = "",
    @StringRes val positiveButtonText: Int?,
    @StringRes val negativeButtonText: Int? = null,
    @StringRes val neutralButtonText: Int? = null,
    var positiveAction: SimpleFunction? = null,
    var negativeAction: SimpleFunction? = null,
    var neutralAction: SimpleFunction? = null,
    var cancelAction: SimpleFunction? = null,
    @ColorRes val positiveActionColor: Int = R.color.ega_hui_brandAccent,
    @ColorRes val negativeActionColor: Int = R.color.ega_hui_brandAccent,
    @ColorRes val neutralActionColor: Int = R.color.ega_hui_brandAccent,
    val isCancelable: Boolean = true,
    val tag: String? = className,
    val shouldIgnoreClose: Boolean = false,
    @DrawableRes val iconRes: Int = 0,
) : Serializable {

    /**
     * General message preset with a single OK button by default. Its tag default TAG resolves to
     * this class's own companion constant, so Message instances carry the tag "Message", while
     * presets that pass no tag inherit the base class name. ignoreClose is forwarded as
     * shouldIgnoreClose. positiveButtonBold stays private and is readable only through
     * isPositiveButtonBold.
     */
    class Message(
        iconRes: Int = 0,
        styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes: Int? = null,
        messageRes: Int,
        positiveButtonText: Int? = R.string.ega_ok,
        negativeButtonText: Int? = null,
        messageParameter: String? = "",
        positiveActionColor: Int = R.color.ega_hui_brandAccent,
        negativeActionColor: Int = R.color.ega_hui_brandAccent,
        private val positiveButtonBold: Boolean = false,
        positiveAction: SimpleFunction? = null,
        negativeAction: SimpleFunction? = null,
        isCancelable: Boolean = true,
        tag: String? = TAG,
        ignoreClose: Boolean = false
    ) : EgaDialog(
        iconRes = iconRes,
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = messageRes,
        messageParameter = messageParameter,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = isCancelable,
        tag = tag,
        shouldIgnoreClose = ignoreClose
    ) {
        fun isPositiveButtonBold() = positiveButtonBold

        companion object {
            /**
             * Inside Message this constant shadows the base companion's TAG, which is why the tag
             * default above picks this value.
             */
            const val TAG = "Message"
        }
    }

    /**
     * Defaults to the technical error title and message, with an OK button and a send-error
     * button. cancelAction defaults to the positiveAction argument, so cancelling runs the same
     * callback as OK unless a separate one is given. The default is copied at construction, so
     * assigning positiveAction later leaves cancelAction unchanged. The icon is fixed at 0 and
     * there is no neutral action. Only this preset makes isErrorDialog true.
     */
    class Error(
        titleRes: Int = R.string.ega_error_app_technical_title,
        messageRes: Int = R.string.ega_error_app_technical_message,
        positiveButtonText: Int? = R.string.ega_ok,
        negativeButtonText: Int? = R.string.ega_dialog_error_send_error_btn,
        positiveAction: SimpleFunction? = null,
        negativeAction: SimpleFunction? = null,
        cancelAction: SimpleFunction? = positiveAction,
        isCancelable: Boolean = true
    ) : EgaDialog(
        iconRes = 0,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        cancelAction = cancelAction,
        neutralAction = null,
        isCancelable = isCancelable
    )

    /**
     * Preset for confirming the deletion of an entry. positiveAction has no default, so every
     * caller must pass it explicitly, although null is still allowed. Unlike most presets,
     * isCancelable defaults to false. The confirming button uses the danger color, and ignoreClose
     * is forwarded as shouldIgnoreClose.
     */
    class Delete(
        styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes: Int? = null,
        messageRes: Int = R.string.ega_entry_delete_confirmation_message,
        positiveButtonText: Int? = R.string.ega_entry_delete_confirmation_yes_label,
        negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_danger,
        negativeActionColor: Int = R.color.ega_hui_brandAccent,
        messageParameter: String? = "",
        isCancelable: Boolean = false,
        ignoreClose: Boolean = false,
        iconRes: Int = 0
    ) : EgaDialog(
        styleRes = styleRes,
        iconRes = iconRes,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        messageParameter = messageParameter,
        isCancelable = isCancelable,
        shouldIgnoreClose = ignoreClose
    )

    /**
     * Preset for deleting a data pool, with a warning icon by default. relevantRes and dataPoolRes
     * are kept only on this subclass and are not passed to the base, so they are reachable only by
     * checking for DeleteDataPool. styleRes is not forwarded, so the base theme applies.
     */
    class DeleteDataPool(
        titleRes: Int = R.string.ega_datapool_delete_alert_title,
        messageRes: Int,
        @StringRes val relevantRes: Int = R.string.ega_datapool_delete_alert_range_label,
        @StringRes val dataPoolRes: Int,
        @DrawableRes iconRes: Int = R.drawable.ega_common_warning_dialog,
        positiveButtonText: Int = R.string.ega_entry_delete_confirmation_yes_label,
        negativeButtonText: Int = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_danger,
        isCancelable: Boolean = true

    ) : EgaDialog(
        iconRes = iconRes,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = isCancelable
    )

    /**
     * Two-part alert whose first message becomes the base messageRes. The second part can be given
     * as a resource id (message2Res), as ready text (message2), or as both. Neither is checked
     * here, and message2Bold is only stored for whoever reads it. The default title reuses the
     * data pool deletion title.
     */
    class Alert(
        styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes: Int = R.string.ega_datapool_delete_alert_title,
        @StringRes val message1Res: Int,
        @StringRes val message2Res: Int? = null,
        val message2: String? = null,
        positiveButtonText: Int = R.string.ega_forward,
        negativeButtonText: Int = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_danger,
        private val positiveButtonBold: Boolean = false,
        val message2Bold: Boolean = false,
        isCancelable: Boolean = true

    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = isCancelable
    ) {
        fun isPositiveButtonBold() = positiveButtonBold
    }

    /**
     * Text-style preset whose theme is always EgaTextDialogTheme and cannot be overridden by the
     * caller. negativeButtonText is fixed to null. The positive label can be a resource id or the
     * plain string positiveButtonTextString, and both are nullable. lottieAnimation is an optional
     * raw resource id stored only on this subclass.
     */
    class Text(
        titleRes: Int?,
        @StringRes val message1Res: Int,
        @StringRes val message2Res: Int? = null,
        val message2: String? = null,
        positiveButtonText: Int? = null,
        val positiveButtonTextString: String? = null,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_brandAccent,
        val message2Bold: Boolean = false,
        isCancelable: Boolean = true,
        @RawRes val lottieAnimation: Int? = null
    ) : EgaDialog(
        styleRes = R.style.EgaTextDialogTheme,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = null,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = isCancelable
    )



    /**
     * Save prompt with three buttons, labelled yes, no and cancel by default. It is the only
     * preset that forwards a neutral label and a neutral color. message1Res is kept here as a
     * property and is also passed on as the base messageRes.
     */
    class Confirmation(
        styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes: Int = R.string.ega_anamnese_save_data_alert_title,
        @StringRes val message1Res: Int = R.string.ega_anamnese_save_data_alert_text,
        positiveButtonText: Int = R.string.ega_yes,
        negativeButtonText: Int = R.string.ega_no,
        neutralButtonText: Int = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        neutralAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_brandAccent,
        negativeActionColor: Int = R.color.ega_hui_brandAccent,
        neutralActionColor: Int = R.color.ega_hui_brandAccent,
        isCancelable: Boolean = true,
        iconRes: Int = 0

    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        neutralButtonText = neutralButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        neutralActionColor = neutralActionColor,
        isCancelable = isCancelable,
        iconRes = iconRes
    )

    /**
     * Discard prompt using the lighter danger60 and brandAccent70 colors. message1Res is a plain
     * constructor parameter here, not a property, so it is reachable only as messageRes.
     * neutralButtonText is fixed to null. messageParameter and iconRes are forwarded.
     */
    class CloseConfirmation(
        styleRes: Int = R.style.EgaHuiRoundedCornersDialogTheme,
        @StringRes titleRes: Int? = R.string.ega_entry_discard_data_title,
        @StringRes message1Res: Int = R.string.ega_entry_discard_data_message,
        messageParameter: String? = "",
        positiveButtonText: Int = R.string.ega_entry_discard_data_yes_label,
        negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        neutralAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_danger60,
        negativeActionColor: Int = R.color.ega_hui_brandAccent70,
        isCancelable: Boolean = true,
        iconRes: Int = 0

    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        neutralButtonText = null,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = isCancelable,
        messageParameter = messageParameter,
        iconRes = iconRes
    )

    /**
     * Uses the same default texts as CloseConfirmation but the full-strength danger and accent
     * colors. It keeps the base theme and icon and has no message parameter. Every action is
     * optional.
     */
    class DiscardChangesDialog(
        @StringRes titleRes: Int? = R.string.ega_entry_discard_data_title,
        @StringRes messageRes: Int = R.string.ega_entry_discard_data_message,
        @StringRes positiveButtonText: Int? = R.string.ega_entry_discard_data_yes_label,
        @StringRes negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: SimpleFunction? = null,
        negativeAction: SimpleFunction? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_hui_danger,
        @ColorRes negativeActionColor: Int = R.color.ega_hui_brandAccent,
        isCancelable: Boolean = true

    ) : EgaDialog(
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = isCancelable
    )

    /**
     * Device removal prompt with a delete label. It is the only preset that forwards
     * titleParameter, so its title can carry a caller-supplied string. Its default title is null.
     */
    class DeleteDeviceDialog(
        @StringRes titleRes: Int? = null,
        titleParameter: String? = "",
        @StringRes val message1Res: Int = R.string.ega_entry_delete_device_message,
        positiveButtonText: Int = R.string.ega_delete,
        negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: SimpleFunction?,
        negativeAction: SimpleFunction? = null,
        neutralAction: SimpleFunction? = null,
        positiveActionColor: Int = R.color.ega_hui_danger60,
        negativeActionColor: Int = R.color.ega_hui_brandAccent70,
        isCancelable: Boolean = true
    ) : EgaDialog(
        titleRes = titleRes,
        titleParameter = titleParameter,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        neutralButtonText = null,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = isCancelable
    )
    /**
     * Checks only for the Delete class. DeleteDataPool and DeleteDeviceDialog are separate
     * subclasses, so they give false here.
     */
    val isDeleteDialog: Boolean get() = this is Delete
    val isErrorDialog: Boolean get() = this is Error

    companion object {
        /**
         * Holds the fully qualified class name. canonicalName returns null only for local or
         * anonymous classes, but the fallback keeps the type non-null. It is private, yet it also
         * serves as the base constructor's default tag.
         */
        private val className = EgaDialog::class.java.canonicalName ?: "EgaDialog"
        /**
         * Public copy of the same string, read by presets that pass no tag of their own.
         */
        val TAG = className
    }
}
