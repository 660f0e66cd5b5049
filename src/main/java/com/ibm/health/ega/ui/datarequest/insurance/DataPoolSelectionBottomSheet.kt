/*
 * Hosts the data pool selection screen inside a rounded bottom sheet. The factory stores the
 * optional pool as its JSON string in the arguments. Once the activity exists, that string is
 * turned back into a pool and passed to the selection fragment's navigation argument, and the
 * resulting fragment fills the sheet's content area.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import android.os.Bundle

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class DataPoolSelectionBottomSheet : BaseBottomSheetFragment() {

    companion object {
        private const val DATA_POOL = "DATA_POOL"
        fun createInstance(dataPool: DataPool?): DataPoolSelectionBottomSheet {
            return DataPoolSelectionBottomSheet().apply {
                arguments = Bundle().apply {
                    // A null pool stores a null string under the key.
                    putString(DATA_POOL, dataPool?.jsonValue())
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // replace, rather than add, keeps a single selection fragment in the content container
        // when this runs again after the activity is recreated.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                DataPoolSelectionFragmentNav(DataPool.from(dataPoolJson())).build(), "DataPoolSelection"
            )
            .commit()
    }

    /**
     * Falls back to an empty string when the arguments or the key are absent.
     */
    private fun dataPoolJson() = arguments?.getString(DATA_POOL) ?: ""

}
