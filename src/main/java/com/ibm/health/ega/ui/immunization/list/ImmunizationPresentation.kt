/*
 * Models each row of the immunization list as a case of one sealed hierarchy, so a when over the
 * type must handle every row kind. Rows that stand for an immunization or group pass their name up
 * to the base. Structural rows such as headers, the error row and the empty placeholder pass null.
 * Recommended rows carry a status built by StatusType.from, which pairs the domain
 * ImmunizationStatus with a text resource and an OK or WARNING severity.
 */
package com.ibm.health.ega.ui.immunization.list

import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.health.ega.ui.R

/**
 * name is null for the structural rows. The subclasses that override it make it non-null, but code
 * reading it through the base type must still handle null.
 */
sealed class ImmunizationPresentation(open val name:String?) {
    /**
     * nameStringRes is a string resource id, not literal text.
     */
    data class GroupHeader(val nameStringRes: Int) : ImmunizationPresentation(null)

    /**
     * refreshAction defaults to a no-op, so an Error built without arguments does nothing when
     * retry is triggered.
     */
    data class Error(val refreshAction: () -> Unit = {}) : ImmunizationPresentation(null)

    data class Immunization(override val name: String) : ImmunizationPresentation(name)

    data class Recommended(override val name: String,
                           val numberOfImmunizations: Int,
                           val status: ImmunizationStatusPresentation,
                           val code: String?) : ImmunizationPresentation(name)

    data class Other(override val name: String, val numberOfImmunizations: Int) : ImmunizationPresentation(name)

    /**
     * A single shared instance is enough, since the empty placeholder carries no data.
     */
    object EmptyView : ImmunizationPresentation(null)

    /**
     * statusText holds a string resource id. statusType decides how the status is styled.
     */
    data class ImmunizationStatusPresentation(val statusType: StatusType, val statusText: Int)

    enum class StatusType {
        OK, WARNING;

        companion object {

            /**
             * The when has no else branch, so adding a status value breaks compilation until it is
             * mapped here. Only SUFFICIENT and DUE_IN map to OK. DUE_SINCE, DUE_SOON, INSUFFICIENT
             * and UNKNOWN all map to WARNING.
             */
            fun from(status: ImmunizationStatus): ImmunizationStatusPresentation {
                return when (status) {
                    ImmunizationStatus.SUFFICIENT -> {
                        ImmunizationStatusPresentation(
                            statusType = OK,
                            statusText = R.string.ega_immunization_service_status_sufficient
                        )
                    }
                    // A due date still in the future counts as OK, unlike DUE_SOON below, which
                    // warns.
                    ImmunizationStatus.DUE_IN -> {
                        ImmunizationStatusPresentation(
                            statusType = OK,
                            statusText = R.string.ega_immunization_service_status_due_in
                        )
                    }
                    ImmunizationStatus.DUE_SINCE -> {
                        ImmunizationStatusPresentation(
                            statusType = WARNING,
                            statusText = R.string.ega_immunization_service_status_due_since
                        )
                    }
                    ImmunizationStatus.DUE_SOON -> {
                        ImmunizationStatusPresentation(
                            statusType = WARNING,
                            statusText = R.string.ega_immunization_service_status_due_soon
                        )
                    }
                    ImmunizationStatus.INSUFFICIENT -> {
                        ImmunizationStatusPresentation(
                            statusType = WARNING,
                            statusText = R.string.ega_immunization_service_status_insufficient
                        )
                    }
                    // An unknown status is shown as a warning, not as OK.
                    ImmunizationStatus.UNKNOWN -> {
                        ImmunizationStatusPresentation(
                            statusType = WARNING,
                            statusText = R.string.ega_immunization_service_status_unknown
                        )
                    }
                }
            }
        }
    }
}
