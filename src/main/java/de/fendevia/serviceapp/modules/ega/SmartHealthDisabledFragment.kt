package de.fendevia.serviceapp.modules.ega

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

/**
 * Shown instead of Smart Health when the account's Smart Health V2 is not active. Going back returns
 * to the animation screen, which then plays its outro to the start screen.
 */
class SmartHealthDisabledFragment : BaseFragment() {

    override val titleResource: Int = R.string.smart_health_disabled_title
    override val isTabBarVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.smart_health_disabled_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HEKButton>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }
    }
}
