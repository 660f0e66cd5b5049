/*
 * Parcelable navigation arguments that open MedicationPlanFragment; every field defaults to an
 * empty string when not supplied.
 */
package com.ibm.health.epa.ui.medication.plan

import com.ibm.health.common.navigation.android.FragmentNav
import kotlinx.parcelize.Parcelize

@Parcelize
public data class MedicationPlanFragmentNav(
    val compositionId: String = "",
    val medicationPlanTitle: String = "",
    val medicationPlanContent: String = "",
    val medicationPlanFileName: String = "",
) : FragmentNav(MedicationPlanFragment::class)
