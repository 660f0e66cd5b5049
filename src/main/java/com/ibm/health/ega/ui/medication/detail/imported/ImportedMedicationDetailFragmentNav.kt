/*
 * Holds the parcelable navigation arguments for ImportedMedicationDetailFragment, whose entryId
 * the fragment reads when creating its state.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import com.ibm.health.common.navigation.android.FragmentNav
import kotlinx.android.parcel.Parcelize

@Parcelize
internal data class ImportedMedicationDetailFragmentNav(
    internal val entryId: String
) : FragmentNav(ImportedMedicationDetailFragment::class)
