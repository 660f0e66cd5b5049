/*
 * Shows the document-source picker inside a bottom sheet. The list fragment passed to the private
 * constructor does two jobs: it receives every EgaListView call and is placed as the child list in
 * onViewCreated. A presenter is built lazily from egaDeps, bound in onStart and unbound in onStop.
 * Moving back pops the bottom sheet's back stack, and moving forward goes to the document summary
 * screen.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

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
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import com.ibm.health.ui.bottomsheet.BottomSheet.ContentMode
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment

/**
 * The list fragment is kept in a field so that the instance receiving the delegated list calls is
 * the same one shown in the container.
 */
class DocumentSourcePickerFragment private constructor(
    private val listFragment: EgaListFragment<DocumentSourcePickerPresentation>
) :
    BaseFragment(),
    DocumentSourcePickerView,
    EgaListView<DocumentSourcePickerPresentation> by listFragment,
    BottomSheetDelegate {

    constructor() : this(EgaListFragment<DocumentSourcePickerPresentation>())

    /**
     * Being lazy, the presenter and its egaDeps lookups are created on first use, which is onStart
     * or a dismissal, whichever comes first.
     */
    private val presenter: DocumentSourcePickerPresenter by lazy {
        DocumentSourcePickerPresenter(
            egaDeps.document.sourceInteractor(),
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return true
    }

    override fun navigateBack() {
        // If bottomSheet(this) returns null, nothing is popped.
        bottomSheet(this)
            ?.executeOnBottomSheetFragmentManager { it.popBackStack() }
    }

    override fun navigateToDocumentTitle() {
        bottomSheet(this)
            ?.popToOrPresentOnBottomSheet(DocumentSummaryFragment::class) {
                DocumentSummaryFragment.createInstance()
            }
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Returns false only in the Ok state. In the Cancel state it pops back, and any other
        // state is consumed with no action.
        if (bottomSheet.bottomBarState == BottomBarState.Ok) {
            // in the OK state the click is left unhandled here
            return false
        } else if (bottomSheet.bottomBarState == BottomBarState.Cancel) {
            // back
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
    ): View? =
        inflater.inflate(
            R.layout.ega_document_source,
            container,
            false
        )

    override fun onStart() {
        super.onStart()
        // The sheet's content mode and bar state are set again on every start.
        bottomSheet(this)?.contentMode = ContentMode.MATCH_PARENT
        bottomSheetBarState(this, BottomBarState.Cancel)
        // Binding comes after the bottom bar is configured and is paired with the unbind in
        // onStop, which runs before super.onStop.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same listFragment instance is supplied each time the view is created.
        doReplaceFragment(
            childFragmentManager,
            R.id.ega_document_source_list_container,
            "DocumentSourcePickerFragment",
            true
        ) { listFragment }
    }

    companion object {
        fun createInstance() = DocumentSourcePickerFragment()
    }
}
