/*
 * Shows the registration failure screen. Its message comes from the fragment arguments, or from a
 * default title string when none was passed. The continue button resets the register status to
 * NOT_RUNNING, navigates to the start screen and then shows RegisterFragment2InsurantData, so the
 * user starts registration again from insurant data.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

class RegisterFragment5Error : BaseFragment() {

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * A null message is still put into the bundle; onCreate then falls back to the default
         * title.
         */
        fun createInstance(message: String? = null): RegisterFragment5Error {
            val fragment = RegisterFragment5Error()

            val bundle = Bundle()
                bundle.putString(ARG_MESSAGE, message)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString returns null both when the key is missing and when a null was stored, and in
        // both cases the elvis supplies the resource string.
        message = arguments?.getString(ARG_MESSAGE, null) ?: requireContext().getString(R.string.register_finalize_error_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.register_fragment_5_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status reset, start-screen navigation and the new insurant-data fragment happen in this
        // order on every tap.
        requireView().findViewById<HEKButton>(R.id.continueAction).setOnClickListener {
            EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
            navigator?.navigateToStartScreen()
            showFragment(RegisterFragment2InsurantData())
        }
    }

    override val isTabBarVisible get() = false;
    override val isBackNavigationVisible get() = false
    override fun onBackPressed() = true

}
