/*
 * Shows a text with an optional title on a full page where the text can be shared, and sets the
 * title bar's right action from a TitleBarAction. createInstance packs the title, the text and the
 * action into the fragment arguments. onCreate unpacks them, and onViewCreated pushes them into
 * the inflated layout. The right action becomes a done button that returns to the start screen
 * only for FINISH_RETURN_TO_SERVICE. Other actions keep the base class's label and do nothing on
 * click.
 */
package de.fendevia.serviceapp.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.enums.TitleBarAction
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.tools.ExternalUtil

class TxtViewerFragment : BaseFragment() {

    private lateinit var txtText: String
    private lateinit var titleText: String
    private lateinit var titleBarAction: TitleBarAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action is read under TitleBarAction's class name. Each !! here throws if its
        // argument is absent, so all three values must be in the arguments before onCreate runs.
        titleBarAction = TitleBarAction.valueOf(arguments?.getString(TitleBarAction::class.java.name)!!)
        titleText = arguments?.getString(ARG_TITLE)!!
        txtText = arguments?.getString(ARG_TXT_TEXT)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUi()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.txt_viewer_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // This is reset on every resume, not only the first.
        Preferences.isInternalNavigation = false
    }

    // region -------------------- UI
    private fun updateUi() {
        requireView().findViewById<HEKTextView>(R.id.title).text = titleText
        // An empty title hides the title view entirely instead of leaving blank space.
        requireView().findViewById<HEKTextView>(R.id.title).visibility =
            if (titleText.isEmpty()) View.GONE else View.VISIBLE
        requireView().findViewById<HEKTextView>(R.id.text).text = txtText
        // Tapping the actions view shares only the body text, never the title.
        requireView().findViewById<HEKTextView>(R.id.actions).setOnClickListener {
            share()
        }
    }
    // endregion -------------------- UI

    // region -------------------- Menu

    override val rightActionTextResource: Int get() {
        return if (titleBarAction == TitleBarAction.FINISH_RETURN_TO_SERVICE) {
            R.string.generic_done
        } else {
            super.rightActionTextResource
        }
    }

    override fun onRightActionClick() {
        // For any other action the click has no effect.
        if (titleBarAction == TitleBarAction.FINISH_RETURN_TO_SERVICE) {
            navigator?.navigateToStartScreen()
        }
    }

    private fun share() {
        ExternalUtil.shareText(this, txtText)
    }
    // endregion -------------------- Menu

    override val isTabBarVisible: Boolean get() {
        return false
    }

    companion object {
        private const val ARG_TXT_TEXT = "ARG_TXT_TEXT"
        private const val ARG_TITLE = "ARG_TITLE"

        fun createInstance(
            txtText: String,
            title: String,
            titleBarAction: TitleBarAction = TitleBarAction.NONE
        ): TxtViewerFragment {
            val fragment = TxtViewerFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_TXT_TEXT, txtText)
            fragment.arguments = args
            // The enum goes through the base class rather than into the Bundle directly. onCreate
            // reads it back by its class name.
            fragment.putParameterEnum(titleBarAction)
            return fragment
        }
    }
}
