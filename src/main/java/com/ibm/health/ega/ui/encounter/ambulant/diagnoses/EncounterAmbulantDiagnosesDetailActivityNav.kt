/*
 * Intent args that open the diagnoses detail activity for one quarter and year.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EncounterAmbulantDiagnosesDetailActivityNav(
    val quarter: Int,
    val year: Int
) : IntentNav(EncounterAmbulantDiagnosesDetailActivity::class)
