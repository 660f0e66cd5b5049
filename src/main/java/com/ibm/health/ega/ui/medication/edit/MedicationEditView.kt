/*
 * Holds the id of the entry being edited and picks one of two edit screens for it.
 */
package com.ibm.health.ega.ui.medication.edit

import com.ibm.health.common.android.utils.BaseEvents
import androidx.annotation.StringRes

/**
 * The edit form of a stored medication.
 */
interface MedicationEditView : BaseEvents {
    fun getString(@StringRes resId: Int): String
    val entryId: String
    /**
     * The flag tells the screen whether data should be reloaded after the sheet is dismissed.
     */
    fun dismissBottomSheet(refreshRequested: Boolean)
    fun showAbdaMedicationEdit()
    fun showManuallyAddedMedicationEdit()
}
