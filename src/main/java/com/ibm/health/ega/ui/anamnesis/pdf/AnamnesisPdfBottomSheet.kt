package com.ibm.health.ega.ui.anamnesis.pdf

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class AnamnesisPdfBottomSheet : BaseBottomSheetFragment() {

    /**
     * Defaults to a no-op, so the sheet runs without a listener. createInstance sets it, and the
     * host sets it again on a sheet the system recreates.
     */
    var successCallback: (AnamnesisPdfFragment.ResultAction) -> Unit = { }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The callback's current value is passed when the child is created, so assigning it later
        // does not reach that child.
        this.childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                AnamnesisPdfFragment.createInstance(callback = this@AnamnesisPdfBottomSheet.successCallback), "AnamnesisGeneratePdf"
            )
            .commit()
    }

    companion object {
        fun createInstance(success: (AnamnesisPdfFragment.ResultAction) -> Unit): AnamnesisPdfBottomSheet =
            AnamnesisPdfBottomSheet().apply {
                this.successCallback = success
            }
    }
}
