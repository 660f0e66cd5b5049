/*
 * Contract the blood type presenter drives: list content, the checked row, navigation back and the
 * loading state.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import com.ibm.health.common.android.utils.BaseEvents

interface BloodTypeListView : BaseEvents {

    var listEntries: List<BloodType>

    var selectedPosition: Int?

    fun navigateBack()

    fun showLoading()

    fun hideLoading()
}
