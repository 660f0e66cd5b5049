/*
 * Shows the preventive checkup types in a bottom sheet and sends user events to a
 * CheckupTypesListPresenter that is built lazily from egaDeps. The adapter is created in onCreate.
 * A row click first marks that row as selected and then passes its item to the presenter. The
 * presenter is bound in onStart and unbound in onStop. The overridden view members update the
 * adapter or the layout. The modal flag read from the arguments decides whether the sheet shows a
 * cancel bar.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.checkup.entryflow.description.CheckupDescriptionFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.addDefaultItemDecoration

/**
 * Content of the bottom sheet displaying a list of preventive checkups
 */
class CheckupTypesListFragment : BaseFragment(), CheckupTypesListView {

    /**
     * Assigning this replaces the adapter's contents and redraws the rows. The adapter is
     * lateinit, so this must not be set before onCreate.
     */
    override var listEntries: List<CheckupTypePresentation> = listOf()
        set(value) {
            field = value
            adapter.updateList(value)
            adapter.notifyDataSetChanged()
        }

    /**
     * This property has no backing field of its own and reads and writes the adapter's selection,
     * so setting it redraws the old and the new row.
     */
    override var selectedPosition: Int?
        get() = adapter.selectedPosition
        set(value) {
            adapter.selectedPosition = value
        }

    /**
     * The presenter is created on first access and then reused for the life of this fragment
     * instance.
     */
    private val presenterLazy = lazy {
        CheckupTypesListPresenter(
            egaDeps.procedure.activityDefinitionInteractor(),
            egaDeps.procedure.store(),
            egaDeps.schedulerProvider
        )
    }

    lateinit var adapter: CheckupTypesListAdapter

    private val loadingDialogManager get() = presenterLazy.value

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet) = false

    /**
     * If the arguments or the key are missing, this yields false and the sheet is treated as
     * non-modal.
     */
    override fun isModal() = arguments?.getBoolean(KEY_OPENED_MODALLY, false) ?: false

    override fun onBottomSheetDismissed() {
        loadingDialogManager.onBottomSheetDismissed()
    }

    override fun onBottomSheetBackPressed() {
        loadingDialogManager.onBackPressed()
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }

    override fun setLoading(isLoading: Boolean) {
        // child 1 holds the content, child 0 the loading indicator
        requireView().findViewById<ViewSwitcher>(R.id.ega_prevention_types_view_switcher).displayedChild =
            if (!isLoading) 1 else 0
    }

    /**
     * This pushes the description screen onto the same bottom sheet. If no sheet is found, the
     * safe call does nothing.
     */
    override fun navigateToCheckupDescription() {
        bottomSheet(this)?.presentOnBottomSheet(CheckupDescriptionFragment.createInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selection is set before the presenter is told, so the row is already checked by the
        // time the presenter reacts.
        adapter = CheckupTypesListAdapter { clickEvent ->
            selectedPosition = clickEvent.position
            loadingDialogManager.onActivityDefinitionSelected(clickEvent.item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_checkup_types_list_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop lets the presenter reach this view only while the
        // fragment is started.
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        loadingDialogManager.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        requireView().findViewById<RecyclerView>(R.id.ega_prevention_types_list_recyclerview)
            .apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@CheckupTypesListFragment.adapter
                addDefaultItemDecoration()
            }

        // A modal sheet has no bottom bar, and otherwise the cancel bar is shown.
        if (isModal()) {
            hideCancelButton()
        } else {
            showCancelButton()
        }
    }

    override fun showCancelButton() {
        bottomSheetBarState(this, BottomSheet.BottomBarState.Cancel)
    }

    override fun hideCancelButton() {
        bottomSheetBarState(this, BottomSheet.BottomBarState.Gone)
    }

    companion object {

        const val KEY_OPENED_MODALLY = "KEY_OPENED_MODALLY"

        /**
         * The flag defaults to false and is kept in the arguments, so the fragment can read it
         * again after being recreated.
         */
        fun createInstance(openedModal: Boolean = false) = CheckupTypesListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_OPENED_MODALLY, openedModal)
            }
        }

    }

}
