/*
 * Shows the protocol info screen: it inflates a fixed layout and, once the view exists, hands the
 * hosting activity to the header frame so the frame can set up the toolbar.
 */
package com.ibm.health.epa.ui.protocol.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame

class ProtocolInfoFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.epa_protocol_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val frameView = requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView)
        // The cast throws if the fragment is detached (activity is null) or hosted by an activity
        // that is not an AppCompatActivity.
        frameView.setupToolbar(activity as AppCompatActivity)
    }
}
