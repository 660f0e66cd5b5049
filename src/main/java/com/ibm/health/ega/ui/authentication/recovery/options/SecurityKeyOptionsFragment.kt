/*
 * Lists the security key recovery options by embedding an EgaListFragment and forwarding the
 * EgaListView calls to it. A presenter is bound in onStart and unbound in onStop. The navigate
 * methods push the manual entry or scanning bottom sheet onto the navigator, but only while an
 * activity is attached. All four bottom sheet callbacks return false.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyHuiBottomSheet
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanBottomSheet
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

/**
 * View listing the security key recovery options
 */
internal class SecurityKeyOptionsFragment private constructor(
    private val listFragment: EgaListFragment<SecurityKeyOptionPresentation>
) : BaseFragment(), SecurityKeyOptionsView, EgaListView<SecurityKeyOptionPresentation> by listFragment,
    BottomSheetDelegate, HuiBottomSheetDelegate {

    /**
     * Lazily built presenter that gets the scheduler provider from getEgaDeps(); it is first used
     * in onStart.
     */
    private val loadingDialogManager by lazy {
        SecurityKeyOptionsPresenter(getEgaDeps().schedulerProvider)
    }

    /**
     * Public no-argument constructor, which Android needs to recreate the fragment. It creates a
     * fresh list fragment, so the delegated EgaListView calls reach the same instance this
     * fragment embeds.
     */
    constructor() : this(
        listFragment = EgaListFragment()
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.ega_hui_authentication_registration_security_key_options_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Puts the list fragment into its container under this fragment's tag and adds the
        // transaction to the child back stack.
        childFragmentManager
            .doReplaceFragment(
                containerViewId = R.id.ega_security_key_options_list_container,
                tag = tag,
                addToBackStack = true,
                fragment = { listFragment }
            )
    }

    override fun navigateToManualEntry() {
        // The push runs only while an activity is attached; the activity itself is not used.
        activity
            ?.let {
                findNavigator().push(ManualSecurityKeyHuiBottomSheet())
            }
    }

    override fun navigateToScanning() {
        activity
            ?.let {
                findNavigator().push(SecurityKeyScanBottomSheet())
            }
    }

    override fun onStart() {
        super.onStart()
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        loadingDialogManager.unbind()
        super.onStop()
    }

    /**
     * Each of these four callbacks returns false unconditionally.
     */
    override fun onActionButtonClicked(): Boolean = false

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false
}
