/*
 * Hosts the speciality picker inside a bottom sheet: it sets the title, hides the action button
 * and places one SpecialitySelectFragment into the sheet's content area, handing on its own
 * arguments.
 */
package com.ibm.health.epa.ui.permission.add.search.speciality

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.ibm.health.common.navigation.android.getTagName
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class SpecialitySelectBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_permission_speciality_selector_title))
        setActionButtonVisibility(false)
        // Skipped when child fragments already exist, for example after the fragment manager
        // restored them on recreation, so the picker is not added twice.
        if (childFragmentManager.fragments.isEmpty()) {
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            val tagName = getTagName()
            transaction.addToBackStack(tagName)
            transaction.add(
                R.id.ega_hui_bottom_sheet_content,
                SpecialitySelectFragment().apply {
                    arguments = this@SpecialitySelectBottomSheet.arguments
                },
                tagName
            )
            transaction.commit()
        }
    }
}
