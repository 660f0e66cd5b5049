/*
 * Shows a bottom sheet whose title depends on EPA_VERSION, with a confirm button that starts
 * disabled and one embedded TreatmentLocationSearchFragment as its content. Specialty updates it
 * receives are passed on to every child fragment that implements SpecialityCallback.
 */
package com.ibm.health.epa.ui.permission.add.search

import android.os.Bundle
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.getTagName
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.permission.add.search.speciality.SpecialityCallback
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class TreatmentLocationSearchBottomSheet : HuiBottomSheetFragment(), SpecialityCallback {
    private val navArgs by lazy { getArgs<TreatmentLocationSearchBottomSheetNav>() }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(
            getString(if (BuildConfig.EPA_VERSION >= 2) R.string.epa_permission_participant_search_title else R.string.epa_treatment_location_search_title)
        )
        configureActionButtonText(R.string.epa_add_permission_popup_confirmation_button)
        setActionButtonEnabled(false)
        if (navArgs.document == null) {
            setState(1)
        }
        // A recreated sheet already has its restored child, so the fragment is added only when
        // none exists, which avoids stacking a second copy.
        if (childFragmentManager.fragments.isEmpty()) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.ega_hui_bottom_sheet_content, TreatmentLocationSearchFragment().apply {
                    // The child gets the sheet's own arguments, so it reads the same navigation
                    // args, including any document.
                    arguments = this@TreatmentLocationSearchBottomSheet.arguments
                }, getTagName())
                commit()
            }
        }
    }

    override fun triggerSpecialityUpdate(specialization: String) {
        childFragmentManager.fragments.mapNotNull { it as? SpecialityCallback }
            .forEach { it.triggerSpecialityUpdate(specialization) }
    }
}
