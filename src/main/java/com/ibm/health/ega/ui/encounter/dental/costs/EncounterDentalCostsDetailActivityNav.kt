/*
 * Parcelable arguments that open the dental costs screen. A null month means the whole quarter is
 * shown.
 */
package com.ibm.health.ega.ui.encounter.dental.costs

import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EncounterDentalCostsDetailActivityNav(
    val month: Int?,
    val quarter: Int,
    val year: Int
) : IntentNav(EncounterDentalCostsDetailActivity::class)
