/*
 * Shows a non-cancelable loading indicator controlled by setLoading. A StateFlow holds the wanted
 * state. Setting it true shows the fragment under a fixed tag if no fragment holds that tag, and
 * setting it false makes the collector dismiss it.
 */
package com.ibm.health.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.ibm.health.ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

class HuiLoadingDialog : DialogFragment() {
    private val loadingState = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.EgaLoadingDialog)
        isCancelable = false
        // The collector reads the current value when started, so a false set between show and
        // start dismisses at once.
        lifecycleScope.launchWhenStarted {
            loadingState.collect {
                if (!it) {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_loading_dialog, container, false)
    }

    fun setLoading(loading: Boolean, manager: FragmentManager) {
        loadingState.value = loading
        if (loading) {
            // Commits queued transactions first so a show already pending is found by tag, not
            // added twice.
            manager.executePendingTransactions()
            if (manager.findFragmentByTag("EgaLoadingDialog") == null) {
                show(manager, "EgaLoadingDialog")
            }
        }
    }
}
