package com.ibm.health.ui.bottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.ui.R

class GeneralBottomSheetFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Only one fragment can be pending: a second call before the view is created replaces the
         * first. It is cleared once a sheet has taken it.
         */
        private var pendingFragment: Fragment? = null

        /**
         * Provide the fragment to be displayed on the bottom sheet via this helper method.
         */
        fun showBottomSheet(navigator: Navigator, fragment: Fragment) {
            // Must be set before the push so that [onViewCreated] finds it.
            pendingFragment = fragment
            navigator.push(GeneralBottomSheetFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a newly pushed sheet takes the fragment set through [showBottomSheet]; a restored sheet keeps its child.
        val fragment = pendingFragment.takeIf { savedInstanceState == null } ?: return
        pendingFragment = null
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, fragment, fragment.tag)
            .commit()
    }
}
