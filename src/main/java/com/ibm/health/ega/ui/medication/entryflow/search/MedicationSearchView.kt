/*
 * Declares what the search presenter calls on its screen: navigation after a saved selection, the
 * empty and filled list states, and the two labels copied into each result item.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface MedicationSearchView: BaseEvents, BottomSheetDelegate, EgaListView<MedicationSearchPresentation> {

    fun navigateToResultDescription()

    fun showNoResultsFound()

    fun showResultsList()

    val manufacturerLabel: String?
    val packageSizeLabel: String?
}
