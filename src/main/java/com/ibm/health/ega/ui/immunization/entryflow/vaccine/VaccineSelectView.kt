/*
 * Screen contract for choosing a vaccine: toggles loading and a cancel button, navigates onward or
 * back, and holds list entries with an optional selected position.
 */
package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import com.ibm.health.common.android.utils.BaseEvents

interface VaccineSelectView : BaseEvents {
    fun hideLoading()
    val isModal: Boolean
    fun navigateToOptionals()
    fun navigateToCombinedList(delayed: Boolean = true)
    fun navigateToNext()
    fun navigateBack()
    fun showCancelButton(show: Boolean)
    fun showLoading()

    var listEntries: List<VaccineSelectPresenter.ListItem>
    var selectedPosition: Int?
}
