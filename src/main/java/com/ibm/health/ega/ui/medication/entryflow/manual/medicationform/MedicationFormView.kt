package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView

/**
 * The dosage form list of the manual medication entry flow.
 */
interface MedicationFormView : BaseEvents, EgaListView<MedicationFormPresentation> {
    fun navigateToAllInputScreen()
}
