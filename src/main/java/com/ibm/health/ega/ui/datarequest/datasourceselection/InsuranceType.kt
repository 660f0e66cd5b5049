/*
 * Maps the presenter's subscription state to the description text shown for the insurance data
 * source. ACTIVE_SUBSCRIPTION formats the granted and total counts, and the other two values use
 * fixed strings.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import android.content.Context
import com.ibm.health.ega.ui.R

enum class InsuranceType {
    ACTIVE_SUBSCRIPTION, NOT_ACTIVE_SUBSCRIPTION, DESCRIPTION;

    /**
     * For ACTIVE_SUBSCRIPTION, numberOfSubscription must parse with toInt, or an exception is
     * thrown. The other values ignore both counts.
     */
    fun getStringResource(
        context: Context,
        activeSubscription: String = "",
        numberOfSubscription: String = ""
    ) =
        when (this) {
            // A total of 1 picks the single-subscription text without arguments. For example, "2"
            // and "3" fill the formatted text with 2 and 3.
            ACTIVE_SUBSCRIPTION -> when (numberOfSubscription.toInt()) {
                1 -> context.getString(R.string.ega_datarequest_subscription_source_insurance_active_description_single)
                else -> context.getString(
                    R.string.ega_datarequest_subscription_source_insurance_active_description,
                    activeSubscription,
                    numberOfSubscription
                )
            }
            NOT_ACTIVE_SUBSCRIPTION -> context.getString(R.string.ega_datarequest_subscription_source_insurance_not_active_description)
            DESCRIPTION -> context.getString(R.string.ega_datarequest_source_insurance_description)
        }
}
