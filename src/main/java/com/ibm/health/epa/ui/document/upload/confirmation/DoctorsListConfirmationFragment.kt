/*
 * Renders the doctors-list confirmation inside its parent bottom sheet and acts as the view for a
 * presenter that decides what to show. The presenter is bound in onStart and unbound in onStop.
 * The getters hand it the navigation arguments. The setters change the parent sheet's title and
 * state and switch between the author list, an empty state and a permission-denied state.
 * Confirming walks the navigator back and notifies listener fragments met on the way.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.OverlayNavigation
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.HCPOPresentation
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.addDefaultItemDecoration

internal class DoctorsListConfirmationFragment :
    BaseFragment(),
    DoctorsListConfirmationView, HuiBottomSheetDelegate {
    /**
     * Created on first use from the shared dependencies, so the mapper and configuration are
     * looked up once per fragment instance.
     */
    private val presenter by lazy {
        DoctorsListConfirmationPresenter(
            baseEpaDeps.document.hcpoPresentationMapper(),
            baseEpaDeps.epaConfigurationProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.epa_doctors_list_confirmation_fragment, container, false)

    override fun onActionButtonClicked(): Boolean {
        // Every fragment the predicate is given is notified if it implements the listener. The
        // predicate turns true at a listener or at a fragment that is not an overlay.
        findNavigator().popUntil { fragment ->
            val listener = fragment as? DoctorsListConfirmationListener
            listener?.onDoctorsListConfirmed()
            listener != null || fragment !is OverlayNavigation<*>
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hard cast below throws unless the parent is a HuiBottomSheet, unlike the safe casts
        // in the setters, which silently do nothing.
        super.onViewCreated(view, savedInstanceState)
        (parentFragment as HuiBottomSheet).setContentView(requireView().findViewById(R.id.epa_doctors_list_root_view))
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = super.shouldShowConfirmationAlertBeforeBackPress()

    /**
     * The details flow never asks for confirmation before cancelling; the upload flow keeps the
     * inherited behaviour.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        when(getFlowOwn()){
            FlowOwn.DOCUMENT_UPLOAD_FLOW -> super.shouldShowConfirmationAlertBeforeCancelling()
            FlowOwn.DOCUMENT_DETAILS_FLOW -> false
        }

    override fun getFlowOwn(): FlowOwn =
        getArgs<DoctorsListConfirmationArgs>().flowOwn

    override fun getList(): List<PermissionEntity> =
        getArgs<DoctorsListConfirmationArgs>().items

    override fun isSelfAccess(): Boolean =
        getArgs<DoctorsListConfirmationArgs>().isSelfAccess

    override fun setSelfAccessTitle() {
        (parentFragment as? HuiBottomSheetFragment)?.configureTopView(getString(R.string.epa_approve_authors_list_title))
    }

    override fun setDoctorsAccessTitle() {
        (parentFragment as? HuiBottomSheetFragment)?.configureTopView(getString(R.string.epa_document_upload_author_confirmation_doctor_access_title))
    }

    override fun showBackButton() {
        (parentFragment as? HuiBottomSheetFragment)?.setState(0)
    }

    override fun hideBackButton() {
        (parentFragment as? HuiBottomSheetFragment)?.setState(1)
    }

    /**
     * Shows the empty-state layout and hides the list; the permission-denied state hides both.
     */
    override fun setEmptyListState() {
        requireView().findViewById<View>(R.id.epa_empty_state_layout).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.epa_new_authors_recycler_view).visibility =
            View.GONE
    }

    /**
     * Builds a new layout manager and adapter on every call, and calls addDefaultItemDecoration
     * each time as well.
     */
    override fun setListState(hcpoPresentationList: List<HCPOPresentation>) {
        requireView().findViewById<RecyclerView>(R.id.epa_new_authors_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            val doctorsListAdapter =
                DoctorsListConfirmationAdapter()
            doctorsListAdapter.items = hcpoPresentationList
            adapter = doctorsListAdapter
            addDefaultItemDecoration()
        }
    }

    /**
     * Replaces the title with the permission-denied one and hides both the list and the empty
     * state.
     */
    override fun setPermissionDeniedState() {
        (parentFragment as? HuiBottomSheetFragment)?.configureTopView(getString(R.string.epa_document_upload_author_confirmation_title_disable_permission))
        requireView().findViewById<View>(R.id.epa_empty_state_layout).visibility = View.GONE
        requireView().findViewById<View>(R.id.epa_new_authors_recycler_view).visibility =
            View.GONE
    }
}
