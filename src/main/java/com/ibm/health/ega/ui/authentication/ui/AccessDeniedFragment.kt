/*
 * Shows a static access-denied screen; the fragment holds no state and only inflates its layout.
 */
package com.ibm.health.ega.ui.authentication.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment

class AccessDeniedFragment() : BaseFragment() {

    /**
     * The inflater gets attachToRoot false, so the fragment manager, not the inflater, adds the
     * view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ega_authentication_fragment_access_denied, container, false)
    }
}
