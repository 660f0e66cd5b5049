/*
 * Shows a list of medication forms inside a bottom sheet and lets the user pick one. A child
 * EgaListFragment, embedded in this layout, draws the list and reports clicks. The presenter is
 * bound in onStart and unbound in onStop, so its subscriptions exist only while the fragment is
 * started. Once the presenter has saved a choice, the fragment hides the keyboard and pops the
 * bottom sheet's back stack. Dismissing the sheet makes the presenter clear the stored entity.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.hideKeyboard

/**
 * The same listFragment is both the delegate for EgaListView calls and the child added in
 * onViewCreated, so displayList and observeItemClicks act on the embedded list.
 */
class MedicationFormFragment private constructor(
    private val listFragment: EgaListFragment<MedicationFormPresentation>
) : BaseFragment(), MedicationFormView, EgaListView<MedicationFormPresentation> by listFragment, BottomSheetDelegate {

    private val presenter by lazy {
        MedicationFormPresenter(
            egaDeps.medication.store(),
            egaDeps.medication.formInteractor(),
            egaDeps.schedulerProvider
        )
    }

    /**
     * Android recreates fragments through a no-argument constructor, so this one supplies a fresh
     * EgaListFragment.
     */
    constructor() : this(EgaListFragment())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_medication_form_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBarState(BottomSheet.BottomBarState.Gone)
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_medication_form_list_container,
            "MedicationFormListFragment",
            true
        ) { listFragment }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun navigateToAllInputScreen() {
        // If no bottom sheet is attached, nothing happens and the screen stays open.
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            view?.let { activity?.hideKeyboard(it.windowToken) }
            it.popBackStack()
        }
    }
}
