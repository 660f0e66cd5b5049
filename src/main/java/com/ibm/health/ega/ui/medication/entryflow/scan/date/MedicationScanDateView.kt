/*
 * The contract the date presenter drives: a read-write selected date, a title display and forward
 * navigation.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import com.ibm.health.common.android.utils.BaseEvents
import org.threeten.bp.LocalDate

interface MedicationScanDateView : BaseEvents {
    var selectedDate: LocalDate
    fun showMedicationTitle(title: String)
    fun goToAllInputScreen()
}
