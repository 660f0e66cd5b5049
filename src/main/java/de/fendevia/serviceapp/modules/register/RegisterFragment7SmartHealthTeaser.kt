/*
 * Runs the smart health teaser as a registration step with autoplay off, starting the video from
 * onResume and only once per fragment instance.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import de.fendevia.serviceapp.modules.ega.SmartHealthTeaserFragment

class RegisterFragment7SmartHealthTeaser : SmartHealthTeaserFragment(true) {

    /**
     * Once set, never reset, so later resumes leave playback alone.
     */
    private var isStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playWhenReady = false
    }

    override fun onResume() {
        super.onResume()

        initContent()
    }

    // Starts the video only on the first resume
    private fun initContent() {
        if (isStarted) {
            return
        }

        isStarted = true
        playVideo()
    }

    override val isLeftActionButtonVisible get() = false

    override val isTabBarVisible get() = false

    override fun onBackPressed() = true
}
