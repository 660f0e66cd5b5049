package de.fendevia.serviceapp.modules.ega

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.StyledPlayerView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.modules.VideoFragment

/**
 * Introduces Smart Health with a short video and lets the user activate it now or later. Both
 * answers go to the hosting activity ([ActivateSmarthealthCallback]). Opened from the onboarding
 * ([openOnboarding] true, after registration), "later" goes on with the start; opened from the
 * menu, "later" just closes the teaser.
 */
open class SmartHealthTeaserFragment(private val openOnboarding: Boolean = false) : VideoFragment() {

    override fun getVideoId(): Int = R.raw.smart_health_teaser_video

    override fun getExoPlayerView(): StyledPlayerView = requireView().findViewById(R.id.exoPlayerView)

    override val isForwardNavigationVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.smart_health_teaser_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HEKButton>(R.id.activateSmartHealth).setOnClickListener {
            (activity as? ActivateSmarthealthCallback)?.onActivateSmartHealth()
        }
        view.findViewById<HEKButton>(R.id.activateSmartHealthLater).setOnClickListener {
            if (openOnboarding) {
                (activity as? ActivateSmarthealthCallback)?.onActivateSmartHealthLater()
            } else {
                activity?.onBackPressed()
            }
        }
    }
}
