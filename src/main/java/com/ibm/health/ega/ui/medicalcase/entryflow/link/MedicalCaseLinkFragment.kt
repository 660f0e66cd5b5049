/*
 * Bottom sheet screen that lists medical case rows as selectable items. It hands the entry link
 * and the selected ids to a presenter. List display and selection live in an EgaListFragment,
 * which is embedded as a child fragment and also implements EgaListView for this class. The
 * presenter is bound in onStart and unbound in onStop, and in between it drives loading, title and
 * empty-state updates. The sheet's FAB either forwards to the presenter or asks for cancel
 * confirmation, depending on the bar state.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.doReplaceFragment
import io.reactivex.Observable

/**
 * Shared key for the entry link in this fragment's argument bundle and in the bottom sheet's.
 */
internal const val ARG_ENTRY_LINK = "MEDICAL_CASE_ENTRY_LINK_KEY"
private const val TAG_LIST_FRAGMENT = "MedicalCaseLinkFragment"

/**
 * Delegation sends EgaListView calls such as getSelections to the same listFragment instance
 * placed in the layout, so the selections read here are the ones shown on screen.
 */
class MedicalCaseLinkFragment(private val listFragment: EgaListFragment<MedicalCaseLinkPresentation>) :
    BaseFragment(), MedicalCaseLinkView, EgaListView<MedicalCaseLinkPresentation> by listFragment {

    /**
     * The framework recreates fragments through a no-argument constructor, so this one builds its
     * own list fragment.
     */
    constructor() : this(EgaListFragment.createInstance(true))

    companion object {
        fun createInstance(entryLink: MedicalCaseEntryLink) =
            MedicalCaseLinkFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ENTRY_LINK, entryLink)
                }
            }
    }

    /**
     * Created on first access, so the dependencies are only looked up once the fragment starts.
     */
    private val presenter: MedicalCaseLinkPresenter by lazy {
        MedicalCaseLinkPresenter(
            useCase = egaDeps.medicalCase.useCase(),
            schedulerProvider = egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_case_link_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Wrap-content mode and the Ok bar state are set again on every start, before binding, so
        // the presenter begins from a known bar state.
        bottomSheet()?.contentMode =
            BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the superclass stops the fragment, so the presenter is detached first.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Puts listFragment into the list container under a fixed tag; the lambda supplies the
        // fragment to insert.
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_medical_case_link_list_container,
            TAG_LIST_FRAGMENT,
            true
        ) { listFragment }
    }

    /**
     * Read from the arguments on each access; throws if no link was stored.
     */
    override val medicalCaseEntryLink get() = arguments?.getSerializable(ARG_ENTRY_LINK) as MedicalCaseEntryLink

    /**
     * Turns the rows currently selected in the list into their medical case identifiers.
     */
    override val selectedMedicalCaseIds get() = getSelections().map(MedicalCaseLinkPresentation::id)

    /**
     * Ok forwards to the presenter, Cancel asks for confirmation before closing, and any other
     * state such as Loading does nothing.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            presenter.onNext()
        } else if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            bottomSheet.dismissBottomSheetWithConfirmation()
        }

        // The click counts as handled in every state.
        return true
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheet(true)
    }

    override fun onBottomSheetBackPressed() {
        // Looks only at the most recently added child fragment. last() throws on an empty list,
        // and a child that is not a BottomSheetDelegate gives null, which closes the sheet without
        // a dialog.
        val fragment = childFragmentManager.fragments.last() as? BottomSheetDelegate

        if (fragment?.shouldShowConfirmationAlertBeforeBackPress() == true) {
            showDialog(EgaDialog.Delete(
                titleRes = R.string.ega_entry_discard_data_title,
                messageRes = R.string.ega_entry_discard_data_message,
                positiveButtonText = R.string.ega_entry_discard_data_yes_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { dismissBottomSheet() }
            ))
        } else {
            dismissBottomSheet()
        }
    }

    /**
     * Finishing a load always restores Ok, even if a different bar state was set before.
     */
    override fun setLoading(isLoading: Boolean) = bottomSheetBarState(
        if (isLoading) {
            BottomSheet.BottomBarState.Loading
        } else {
            BottomSheet.BottomBarState.Ok
        }
    )

    override fun setTitle(title: String) {
        // The non-null assertion throws if this runs before the view exists.
        view?.findViewById<HuiFsHeader>(R.id.ega_medical_case_link_title)!!.heading = title
    }

    /**
     * Both confirmation checks always answer true.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling() = true

    override fun shouldShowConfirmationAlertBeforeBackPress() = true

    /**
     * Exactly one of the two views is visible: true shows the no-data view, false shows the list
     * container.
     */
    override fun toggleViewState(noMedicalCases: Boolean) {
        view?.findViewById<View>(R.id.ega_medical_case_link_no_data)!!.isVisible = noMedicalCases
        view?.findViewById<View>(R.id.ega_medical_case_link_list_container)!!.isVisible = !noMedicalCases
    }
}
