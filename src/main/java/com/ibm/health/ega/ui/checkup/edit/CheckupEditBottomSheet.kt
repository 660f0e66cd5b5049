/*
 * Bottom sheet that shows the checkup all-input form in its content pane. createInstance stores
 * the checkup id in the arguments bundle. When the activity is created, the id is read back and
 * passed to the embedded form.
 */
package com.ibm.health.ega.ui.checkup.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class CheckupEditBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val CHECKUP_ID_KEY = "CheckupId"
        internal fun createInstance(entryId: String?): CheckupEditBottomSheet =
            CheckupEditBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(CHECKUP_ID_KEY, entryId)
                }
            }
    }

    /**
     * Reads the id stored by createInstance. It is null if there are no arguments or no value
     * under the key.
     */
    private val dismissWithBackConfirmation: String?
        get() = arguments?.getString(CHECKUP_ID_KEY)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses replace, not add, so recreating the sheet leaves a single form in the content pane.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                CheckupAllInputFragment.createInstance(dismissWithBackConfirmation),
                "CheckupEdit"
            ).commit()
    }
}
