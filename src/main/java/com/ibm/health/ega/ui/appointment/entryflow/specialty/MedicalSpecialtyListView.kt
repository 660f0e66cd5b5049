package com.ibm.health.ega.ui.appointment.entryflow.specialty

import com.ibm.health.common.android.utils.BaseEvents

/**
 * The list of medical specialties of the appointment entry flow.
 */
interface MedicalSpecialtyListView : BaseEvents {
    var selectedPosition: Int?
    var listEntries: List<MedicalSpecialtyPresenter.ListItem>

    fun showLoading()
    fun hideLoading()
    fun navigateBack()
    fun navigateToNext()
    fun navigateToSummary()
}
