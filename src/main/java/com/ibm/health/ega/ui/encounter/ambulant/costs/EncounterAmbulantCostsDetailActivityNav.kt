/*
 * Parcelable navigation arguments: the quarter and year that the costs detail activity
 * destructures for its presenter.
 */
package com.ibm.health.ega.ui.encounter.ambulant.costs

import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EncounterAmbulantCostsDetailActivityNav(val quarter: Int, val year: Int) : IntentNav(EncounterAmbulantCostsDetailActivity::class)
