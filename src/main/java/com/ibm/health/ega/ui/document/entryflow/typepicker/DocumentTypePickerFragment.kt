/*
 * Shows a list of document types inside a bottom sheet and passes all list display, selection and
 * item clicks to an embedded EgaListFragment. A presenter built from egaDeps drives the list. In
 * onStart the fragment switches the sheet to full-height content and a Cancel bar before binding
 * the presenter, and it unbinds in onStop, so the presenter only works with a started view.
 * Navigation either pops the sheet's fragment back stack or goes to DocumentSummaryFragment
 * through popToOrPresentOnBottomSheet.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

import io.reactivex.Observable

class DocumentTypePickerFragment : BaseFragment(),
    DocumentTypePickerView,
    EgaListView<DocumentTypePickerPresentation>,
    BottomSheetDelegate {

    companion object {
        fun createInstance(): DocumentTypePickerFragment {
            return DocumentTypePickerFragment()
        }
    }

    /**
     * This instance is created with the fragment and placed in the child container in
     * onViewCreated; every list method at the end of the class forwards to it.
     */
    private val listFragment: EgaListFragment<DocumentTypePickerPresentation> = EgaListFragment<DocumentTypePickerPresentation>()

    /**
     * Being lazy, the presenter and its egaDeps lookups are first built in onStart or
     * onBottomSheetDismissed, whichever runs first, not when the fragment is constructed.
     */
    private val presenter by lazy {
        DocumentTypePickerPresenter(
            documentTypeInteractor = egaDeps.document.typeInteractor(),
            documentDataStore = egaDeps.document.store(),
            schedulerProvider = egaDeps.schedulerProvider
        )
    }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    /**
     * Does nothing if bottomSheet() returns null.
     */
    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    override fun navigateToDocumentTitle() {
        bottomSheet()?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) {
            DocumentSummaryFragment.createInstance()
        }
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = true

    /**
     * This returns false only in the Ok state. In the Cancel state it pops the sheet's back stack
     * and returns true. Any other state returns true without acting.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Ok) {
            return false
        } else if (bottomSheet.bottomBarState == BottomSheet.BottomBarState.Cancel) {
            bottomSheet.executeOnBottomSheetFragmentManager {
                it.popBackStack()
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_document_type, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The content mode and bar state are set before binding, so the sheet is already
        // configured when the presenter first talks to the view.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.MATCH_PARENT
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop() mirrors onStart, where binding comes after
        // super.onStart().
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fixed tag and addToBackStack = true register the list fragment on the child
        // manager's back stack.
        childFragmentManager.doReplaceFragment(
            containerViewId = R.id.ega_document_type_list_container,
            tag = "DocumentTypePickerFragment",
            addToBackStack = true,
            fragment = { listFragment }
        )
    }

    override fun clearSelection() = listFragment.clearSelection()

    override fun displayList(list: List<DocumentTypePickerPresentation>) =
        listFragment.displayList(list)

    override fun getSelections(): List<DocumentTypePickerPresentation> = listFragment.getSelections()

    override fun observeItemClicks(): Observable<DocumentTypePickerPresentation> =
        listFragment.observeItemClicks()

    override fun hideLoading() = listFragment.hideLoading()

    override fun hasMultipleSelection(): Boolean = listFragment.hasMultipleSelection()

    override fun showLoading() = listFragment.showLoading()
}
