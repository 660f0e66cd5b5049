/*
 * Shows the data privacy step, with the declaration loaded from the bundled datasecurity.html into
 * a WebView, an accept switch and cancel and next buttons. Next stays disabled until the switch is
 * on, and its click opens the insurant data step. Cancel makes the same welcome, start screen or
 * onboarding choice as the requirements step. Each time the view is created, a JavaScript
 * interface for downloading the declaration is attached and both communication preferences are set
 * to false.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.network.AssetWebViewLoader
import de.fendevia.serviceapp.tools.DataSecurityWebInterface

class RegisterFragment1DataPrivacy: BaseFragment() {
    override val isTabBarVisible: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.register_fragment_1_data_privacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AssetWebViewLoader.loadWebView(this, requireView().findViewById(R.id.webView), "datasecurity.html", true)

        // The listener returns true only for ACTION_MOVE, which consumes drag events so the
        // WebView never receives them, while taps and other events still reach it.
        requireView().findViewById<WebView>(R.id.webView).setOnTouchListener { _, event ->
           event.action == MotionEvent.ACTION_MOVE
        }
        // Starts disabled, and only the switch listener changes it, so next cannot be pressed
        // before the declaration is accepted.
        setAcceptButtonEnabled(false)
        requireView().findViewById<SwitchCompat>(R.id.dataPrivacyAccept).setOnCheckedChangeListener { _, isChecked ->
            setAcceptButtonEnabled(isChecked)
        }

        requireView().findViewById<HEKButton>(R.id.cancelButton).setOnClickListener {
            if (Preferences.showWelcomeScreen) {
                showFragment(RegisterBasicWelcome())
            } else {
                if (Preferences.userDataSetByUser) {
                    navigator?.navigateToStartScreen()
                } else {
                    navigator?.openOnboardingBasic()
                }
            }
        }
        requireView().findViewById<HEKButton>(R.id.nextButton).setOnClickListener {
            showFragment(RegisterFragment2InsurantData())
        }

        initDataSecurityDeclarationDownloadable()

        // Reset the communication preferences
        Preferences.isCommunicationAppOnly = false
        Preferences.isCommunicationNotificationsAllowed = false
    }

    /**
     * Initializes function for downloading the data security declaration
     */
    private fun initDataSecurityDeclarationDownloadable() {
        // Scripts in the page reach DataSecurityWebInterface under the name
        // DataSecurityDeclarationInterface.
        requireView().findViewById<WebView>(R.id.webView).addJavascriptInterface(DataSecurityWebInterface(this), "DataSecurityDeclarationInterface")
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
    }

    private fun setAcceptButtonEnabled(enabled: Boolean) {
        requireView().findViewById<HEKButton>(R.id.nextButton).isEnabled = enabled
    }
}
