/*
 * Inflates one layout and hides both the tab bar and the back navigation, so the continue button
 * is the screen's only visible way onward.
 */
package de.fendevia.serviceapp.modules.redesignInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

/**
 * Shown once after an update: tells what changed; the button hands back to the activity's
 * [RedesignInfoCallback].
 */
class RedesignInfoFragment : BaseFragment() {

    override val isTabBarVisible: Boolean
        get() = false

    override val isBackNavigationVisible: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.redesign_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With as?, a hosting activity that does not implement RedesignInfoCallback receives no
        // call, and the click then does nothing.
        view.findViewById<HEKButton>(R.id.continueButton).setOnClickListener {
            (activity as? RedesignInfoCallback)?.onReturnFromRedesignInfo()
        }
    }
}
