package de.fendevia.serviceapp.modules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.generic.views.HEKButton

/**
 * Dialog that invites a Basic user to register for Smart; registering starts the registration,
 * the other button just closes the dialog.
 */
class SmartTeaserFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.smart_teaser_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HEKButton>(R.id.startSmart).setOnClickListener {
            dismiss()
            (activity as? MainActivity)?.startRegistration()
        }
        view.findViewById<HEKButton>(R.id.cancelButton).setOnClickListener { dismiss() }
    }
}
