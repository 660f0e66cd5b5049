/*
 * View contract for the date picker: the presenter sets the starting date, reads the selected item
 * and date when a date is confirmed, and calls navigateToOverview after updating an existing
 * answer.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import org.threeten.bp.LocalDate

interface AnamnesisDatePickerView : AnamnesisQuestionView {
    fun setSelectedDate(date: LocalDate)
    fun getSelectedItem(): String?
    fun getSelectedDate(): LocalDate?
    fun navigateToOverview(answerID: String?, isCombined: Boolean, sectionId: String?, formId: String?)
}
