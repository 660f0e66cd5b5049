/*
 * Shows the screen for a registration that is still pending. It resolves its message from the
 * arguments, falling back to the pending title string, the same way the error screen does. Its
 * continue button restarts Nect through ExternalUtil and then triggers the activity's back
 * handling. Unlike the other final-step screens, its own onBackPressed returns false.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.tools.ExternalUtil

class RegisterFragment5Pending : BaseFragment() {

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * A null message is stored as is, and onCreate replaces it with the pending title.
         */
        fun createInstance(message: String? = null): RegisterFragment5Pending {
            val fragment = RegisterFragment5Pending()

            val bundle = Bundle()
                bundle.putString(ARG_MESSAGE, message)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = arguments?.getString(ARG_MESSAGE, null) ?: requireContext().getString(R.string.register_finalize_pending_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.register_fragment_5_pending, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The restart call runs before the back press, so Nect is relaunched before this screen is
        // left.
        requireView().findViewById<HEKButton>(R.id.continueAction).setOnClickListener {
            ExternalUtil.restartNect(this)
            activity?.onBackPressed()
        }
    }

    override val isTitleBarVisible get() = false
    override val isBackNavigationVisible get() = false
    override val isTabBarVisible get() = false;
    override fun onBackPressed() = false
}
