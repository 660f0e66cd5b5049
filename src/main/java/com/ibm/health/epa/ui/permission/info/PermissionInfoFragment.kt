/*
 * Shows a static information screen about permissions. Once the view exists, it sets up the
 * toolbar against the hosting activity and fills two text views from string resources through
 * getSpanned.
 */
package com.ibm.health.epa.ui.permission.info

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.databinding.EpaPermissionInfoFragmentBinding
import com.ibm.health.ui.util.getSpanned

class PermissionInfoFragment : BaseFragment() {

    private val binding by viewBinding(EpaPermissionInfoFragmentBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hosting activity must be an AppCompatActivity, because the unchecked cast throws
        // ClassCastException for any other host.
        binding.frameView.setupToolbar(activity as AppCompatActivity)

        // getSpanned is used for both paragraphs instead of assigning the raw resource string.
        binding.egaPermissionInfoTitle1.text =
            getSpanned(R.string.epa_permission_info_paragraph_1)

        binding.egaPermissionInfoTitle2.text =
            getSpanned(R.string.epa_permissions_info_doctor_documents_paragraph_text)
    }
}
