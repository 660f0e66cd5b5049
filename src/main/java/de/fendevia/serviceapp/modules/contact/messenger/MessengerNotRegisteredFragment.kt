/*
 * Shown to users not registered for the messenger. It displays an HTML-formatted explanation and a
 * button that starts the registration process from this fragment.
 */
package de.fendevia.serviceapp.modules.contact.messenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.OldHEKActionButton
import de.fendevia.serviceapp.modules.register.RegisterManager
import de.fendevia.serviceapp.tools.UiTools

class MessengerNotRegisteredFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.messanger_not_registered_fragment, container, false)
        val description = view.context.getString(R.string.contact_live_chat_not_registered_text)
        // The description view is looked up as nullable, so its text is set only when the view
        // exists.
        val descriptionTextView: HEKTextView? = view.findViewById(R.id.description)
        // The string resource holds HTML markup, which fromHtml turns into styled text.
        descriptionTextView?.text=UiTools.fromHtml(description)
        val contactRegisterButton = view.findViewById<OldHEKActionButton>(R.id.contact_live_chat_not_registered_button)
        contactRegisterButton.setOnClickListener {
            RegisterManager.startRegisterProcess(this)
        }
        return view
    }

    override val titleResource: Int get() {
        return R.string.messenger_title
    }

    /**
     * Returns true so the back navigation control is shown on this screen.
     */
    override val isBackNavigationVisible: Boolean get() {
        return true
    }
}
