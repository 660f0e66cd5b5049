package com.ibm.health.epa.ui.settings.pin.processing.nfcconnection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shows the state of the NFC exchange with the health card: a text and an icon that
 * statusCallback replaces. The close icon is shown only while isCancelable is true. A sheet the system
 * recreates has no isCancelable and no caller of statusCallback, and closes itself.
 */
class NFCConnectionBottomSheet(private val isCancelable: StateFlow<Boolean>? = null) : HuiBottomSheetFragment(), HuiBottomSheetDelegate {

    private var statusText: String? = null
    @DrawableRes
    private var statusIcon: Int = 0

    /**
     * Updates the shown status on the main thread (the SDK reports the card's status from its worker thread); a call
     * before the view exists is shown once it is created.
     */
    val statusCallback: (String, Int) -> Unit = { text, iconRes ->
        statusText = text
        statusIcon = iconRes
        view?.post(::showStatus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root.findViewById<ViewGroup>(R.id.ega_hui_bottom_sheet_content)
            .addView(inflater.inflate(R.layout.epa_nfc_connection, container, false))
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isCancelable == null) {
            // Popped through the fragment manager, which runs it once this dispatch is over.
            parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        setActionButtonVisibility(false)
        showStatus()
        viewLifecycleOwner.lifecycleScope.launch {
            isCancelable.collect { showCloseIcon(it) }
        }
    }

    // The action button is hidden; back and the close icon ask this sheet, which has no content fragment to ask.
    override fun onActionButtonClicked(): Boolean = false

    private fun showStatus() {
        val root = view ?: return
        statusText?.let { root.findViewById<TextView>(R.id.epa_nfc_connection_text).text = it }
        if (statusIcon != 0) {
            root.findViewById<ImageView>(R.id.epa_nfc_connection_image).setImageResource(statusIcon)
        }
    }
}
