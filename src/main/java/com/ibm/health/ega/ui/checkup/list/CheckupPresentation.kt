/*
 * Models the rows of the checkup list as a closed set of cases: group headers, checkups, an error
 * row holding a retry callback, and an empty-state row. A checkup can carry a status that pairs an
 * OK or WARNING kind with a string resource. CheckUpStatusType.from builds that status from an
 * ActivityDefinitionStatus, and the adapter later turns it into an icon and a label.
 */
package com.ibm.health.ega.ui.checkup.list

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.health.ega.ui.R
import org.threeten.bp.LocalDateTime

sealed class CheckupPresentation {
    /**
     * nameStringRes is a string resource id, which the group header's view holder resolves with
     * getString when it binds.
     */
    data class GroupHeader(val nameStringRes: Int) : CheckupPresentation()
    data class Checkup(val name: String,
                       val code: String?,
                       val procedureDate: LocalDateTime? = null,
                       val statusType: CheckUpStatusPresentation? = null) : CheckupPresentation()

    companion object {
        /**
         * With no argument, the error row's retry callback is a no-op.
         */
        fun error(refreshAction: () -> Unit = {}): CheckupPresentation = ErrorPresentation(refreshAction)
    }

    data class ErrorPresentation(val refreshAction: () -> Unit = {}) : CheckupPresentation()
    /**
     * EmptyView is a plain class, not a data class, so two separate instances never compare equal.
     */
    class EmptyView : CheckupPresentation()

    enum class CheckUpStatusType {
        OK, WARNING, NONE;

        companion object {
            /**
             * UNKNOWN maps to null, so the row shows neither a status icon nor a label; this
             * mapping never produces NONE.
             */
            fun from(status: ActivityDefinitionStatus) = when (status) {
                ActivityDefinitionStatus.NOT_REQUIRED ->
                    CheckUpStatusPresentation(
                        OK,
                        R.string.ega_procedure_service_status_notdue_title
                    )
                ActivityDefinitionStatus.OVERDUE ->
                    CheckUpStatusPresentation(
                        WARNING,
                        R.string.ega_procedure_service_status_overdue_title
                    )
                ActivityDefinitionStatus.DUE ->
                    CheckUpStatusPresentation(
                        WARNING,
                        R.string.ega_procedure_service_status_due_title
                    )
                ActivityDefinitionStatus.UNKNOWN ->
                    null
            }
        }
    }

    data class CheckUpStatusPresentation(val statusType: CheckUpStatusType,
                                         @StringRes val statusText: Int)
}
