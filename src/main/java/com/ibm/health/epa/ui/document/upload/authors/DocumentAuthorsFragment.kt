/*
 * Shows and edits the document's author list inside a bottom sheet and acts as the view for
 * DocumentAuthorsPresenter. The presenter is bound in onStart and unbound in onStop. It reads the
 * initial list from the arguments and pushes rows, the action button state and scroll requests
 * back here. Taps on the add button, on a row's clear action and on the sheet's action button
 * become presenter calls. A confirmed list goes to the first NewAuthorsListener found while the
 * navigator pops screens.
 */
package com.ibm.health.epa.ui.document.upload.authors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.AuthorPresentation
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.document.upload.author.AddAuthorListener
import com.ibm.health.ui.HuiAttachmentAddButton
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.ui.util.setOrHideIfEmpty

internal class DocumentAuthorsFragment : BaseFragment(), HuiBottomSheetDelegate, DocumentAuthorsView, AddAuthorListener {

    /**
     * Both are created on first access and then reused for the fragment's lifetime, so the
     * presenter's state survives an onStop/onStart cycle.
     */
    private val navigatorLazy by lazy { baseEpaDeps.navigators.documentPopupNavigator(findNavigator()) }
    private val presenterLazy by lazy {
        DocumentAuthorsPresenter(
            baseEpaDeps.document.authorPresentationMapper(),
            baseEpaDeps.epaConfigurationProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.epa_hui_authors, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HuiAttachmentAddButton>(R.id.epa_add_author).setIconClickAction {
            presenterLazy.addNewAuthor()
        }
        (parentFragment as? HuiBottomSheet)?.setContentView(requireView().findViewById(R.id.epa_authors_scroll))
    }

    override fun onStart() {
        super.onStart()
        presenterLazy.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenterLazy.unbind()
    }

    override fun onActionButtonClicked(): Boolean {
        presenterLazy.onConfirmButtonClicked()
        return false
    }

    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }

    override fun setUserName(userName: String) {
        requireView().findViewById<TextView>(R.id.ega_user_subtitle).setOrHideIfEmpty(userName)
    }

    override fun setAdapterData(authors: List<AuthorPresentation>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.epa_authors_list)
        // A new adapter is built on every update, and its clear callback maps a row position to
        // presenter.deleteAuthor.
        recyclerView.adapter = AuthorListAdapter {
            presenterLazy.deleteAuthor(it)
        }.also { it.items = authors }

        // Prevents another decoration from stacking up each time the adapter is replaced.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addDefaultItemDecoration()
        }
    }

    override fun onNewAuthorConfirmed(authorEntity: UploadDocumentAuthorEntity) {
        presenterLazy.newAuthorConfirmed(authorEntity)
    }

    override fun scrollToBottom() {
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.epa_authors_scroll)
        // Posting defers the scroll until pending layout has run, so the add button's bottom is
        // read after the new rows have been placed.
        scrollView.post {
            scrollView.smoothScrollToAddButton(this)
        }
    }

    private fun NestedScrollView.smoothScrollToAddButton(fragment: DocumentAuthorsFragment) {
        smoothScrollTo(0, fragment.requireView().findViewById<HuiAttachmentAddButton>(R.id.epa_add_author).bottom)
    }

    /**
     * Reads the CURRENT_AUTHORS_LIST parcelable list from the arguments. The non-null cast throws
     * if the arguments or that entry are missing.
     */
    override val list: ArrayList<UploadDocumentAuthorEntity>
        get() = arguments?.getParcelableArrayList<UploadDocumentAuthorEntity>(
            DocumentAuthorsBottomSheet.CURRENT_AUTHORS_LIST
        ) as ArrayList<UploadDocumentAuthorEntity>

    override fun onAuthorsConfirmed(authorList: ArrayList<UploadDocumentAuthorEntity>) {
        // Each entry reached while popping is tested. Only a NewAuthorsListener receives the list,
        // and only it makes the lambda return true.
        findNavigator().popUntil {
            if (it is NewAuthorsListener) {
                it.onNewAuthorsConfirmed(authorList)
                true
            } else {
                false
            }
        }
    }

    override val documentPopupNavigator: DocumentPopupNavigator
        get() = navigatorLazy
}
