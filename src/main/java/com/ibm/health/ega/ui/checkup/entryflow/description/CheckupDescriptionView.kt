package com.ibm.health.ega.ui.checkup.entryflow.description

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView

/**
 * Checkup description view.
 */
internal interface CheckupDescriptionView : BaseEvents, BottomSheetDelegate, LoadingView {
    /**
     * Shows the [title].
     */
    fun showTitle(title: String)

    /**
     * Shows the [checkupEntity] description.
     */
    fun showDescription(checkupEntity: CheckupEntity)

    /**
     * Navigates to the next screen where all input is executed.
     */
    fun navigateToAllInput()

    /**
     * Navigates to the date picker.
     */
    fun navigateToDatePicker()

    /**
     * Navigates back.
     */
    fun navigateBack()

}
