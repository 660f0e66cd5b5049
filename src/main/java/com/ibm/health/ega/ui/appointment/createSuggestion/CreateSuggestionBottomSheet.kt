/*
 * Bottom sheet that opens the appointment entry flow at a chosen first screen. createInstance sets
 * that screen, and onActivityCreated places its fragment in the sheet's content area.
 */
package com.ibm.health.ega.ui.appointment.createSuggestion

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class CreateSuggestionBottomSheet : BaseBottomSheetFragment() {
    /**
     * Held only in this field, not in arguments, so a recreated instance falls back to DATE_VIEW.
     */
    private var startView: SuggestionStartView = SuggestionStartView.DATE_VIEW

    companion object {

        internal fun createInstance(startView: SuggestionStartView) =
                CreateSuggestionBottomSheet()
                        .apply { this.startView = startView }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A restored child fragment already holds the user's view; only add one on first creation.
        if (savedInstanceState != null) return
        childFragmentManager.beginTransaction()
                .replace(R.id.ega_roundedsheet_content, startView.getFragment(), "AppointmentEdit")
                .commit()
    }
}
