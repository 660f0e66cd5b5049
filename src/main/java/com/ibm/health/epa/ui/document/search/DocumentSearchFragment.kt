/*
 * Drives a document search screen: each edit in the search field becomes the state's query, and an
 * autoRun block redraws the results list, header, empty view and popup menu whenever searchResults
 * or searchQuery change. Adapter callbacks either confirm a deletion through a dialog and pass it
 * to the state, or open the detail and deletion screens. Export, activity-result and permission
 * callbacks go to DocumentExportEventsMixin. The adapter must be set up before autoRun starts,
 * because both render steps read it.
 */
package com.ibm.health.epa.ui.document.search

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.list.DocumentsListAdapter
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiEmptyList
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.listeners.SimpleTextWatcher
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addDefaultItemDecoration

class DocumentSearchFragment : CommonBaseFragment(), DocumentSearchEvents, DocumentExportEventsMixin<DocumentSearchEvents> {
    /**
     * The state is built by reactiveState with the fragment's scope and is also the state the
     * export mixin acts on.
     */
    override val state: DocumentSearchState by reactiveState { DocumentSearchState(scope) }
    override val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * Kept as Lazy objects so the navigator is looked up on first use rather than when the
     * fragment is constructed.
     */
    private val consentNavigatorLazy = lazy { epaDeps.navigators.consentNavigator(this.findNavigator()) }
    private val documentNavigatorLazy = lazy { epaDeps.navigators.documentNavigator(this.findNavigator()) }
    override val consentNavigator by consentNavigatorLazy
    private val documentNavigator by documentNavigatorLazy

    /**
     * Assigned only in setupResultsList; showResults and updateMenu would throw if they ran before
     * it.
     */
    private lateinit var adapter: DocumentsListAdapter

    /**
     * Read from the field on every access, so callbacks always see the current text; it needs the
     * view to exist.
     */
    private val searchText
        get() = requireView().findViewById<EditText>(R.id.epa_search_bar_text).text.toString()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.epa_document_search_fragment, container, false)

    /**
     * setupResultsList must come first: the autoRun below calls showResults, which writes
     * adapter.documents.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupResultsList(view.context)
        setupSearchBar(view.context)

        view.findViewById<TextView>(R.id.epa_search_cancel_button).setOnClickListener {
            it.navigateBack()
        }

        // Each get() subscribes the block, so a change to either the results or the query re-runs
        // both render steps.
        autoRun {
            val documents = get(state.searchResults)
            val searchQuery = get(state.searchQuery)

            showResults(documents, searchQuery)
            updateMenu(documents, searchQuery)
        }
    }

    private fun setupResultsList(context: Context) {
        requireView().findViewById<RecyclerView>(R.id.epa_search_results).addDefaultItemDecoration()

        adapter = DocumentsListAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.epa_search_results).adapter = adapter
        adapter.apply {
            // Removal is not immediate: confirming hands the document to the state, and cancelling
            // tells the adapter to undo its pending removal.
            onRemoveButtonClicked = { document ->
                showDialog(EpaDialogHelper.getDeleteDocumentDialog(
                    { state.onDeleteConfirmAction(document) },
                    { adapter.onRemoveCanceled(document) }
                ))
            }
            onDocumentClicked = documentNavigator::openDocumentDetail
            // Opens deletion with the whole current result list, the long-pressed document and the
            // current search text.
            onDocumentLongClicked = { document -> documentNavigator.openDocumentsDeletion(state.searchResults.value, document, searchText) }
        }
    }

    private fun showResults(documents: List<EpaDocument>, query: String) {
        // The empty view's visibility depends only on the list size, so it also shows for a blank
        // query, where its texts are cleared below.
        requireView().findViewById<View>(R.id.epa_search_empty).isVisible = documents.isEmpty()
        adapter.documents = documents
        // Three cases: a blank query shows the plain search header; a query with no hits shows the
        // empty-result texts and a count of 0; otherwise the count is shown, e.g. 3 hits formatted
        // into the results string.
        when {
            query.isBlank() -> {
                requireView().findViewById<TextView>(R.id.epa_search_title).text = getString(R.string.epa_documents_search_header_search_title)
                requireView().findViewById<HuiEmptyList>(R.id.epa_search_empty).setTitleOrHide("")
                requireView().findViewById<HuiEmptyList>(R.id.epa_search_empty).setSubtitleOrHide("")
            }
            documents.isEmpty() -> {
                requireView().findViewById<HuiEmptyList>(R.id.epa_search_empty).setTitleOrHide(getString(R.string.epa_document_search_empty_result_title))
                requireView().findViewById<HuiEmptyList>(R.id.epa_search_empty).setSubtitleOrHide(getString(R.string.epa_document_search_empty_result_subtitle))
                requireView().findViewById<TextView>(R.id.epa_search_title).text = String.format(getString(R.string.epa_document_search_results), documents.size)
            }
            else -> {
                requireView().findViewById<TextView>(R.id.epa_search_title).text = String.format(getString(R.string.epa_document_search_results), documents.size)
            }
        }
    }

    private fun updateMenu(documents: List<EpaDocument>, searchQuery: String) {
        val menu = requireView().findViewById<EgaPopupMenu>(R.id.epa_search_menu)
        // The menu is shown only after a non-blank query has been typed.
        menu.isVisible = searchQuery.isNotBlank()

        val saveItem = EgaPopupMenu.Item(
            R.string.epa_popup_menu_item_save,
            R.drawable.epa_ic_save
        )
        // Enabled only when there are results; adapter.documents already holds this render's list
        // because showResults ran just before.
        val deleteItem = EgaPopupMenu.Item(
            R.string.epa_documents_delete_popup_title,
            R.drawable.epa_ic_select,
            adapter.documents.isNotEmpty()
        )

        menu.setItems(listOf(saveItem, deleteItem))
        // Items are matched by icon resource, so the two items must keep different icons.
        menu.setOnItemClickListener { item ->
            when (item.iconRes) {
                R.drawable.epa_ic_save -> state.onExportDocumentClicked(DocumentExportType.OPEN)
                // Uses the documents captured in this render, together with the live search text.
                R.drawable.epa_ic_select -> documentNavigator.openDocumentsDeletion(documents, selectorCat = searchText)
            }
        }
    }

    private fun setupSearchBar(context: Context) {
        requireView().findViewById<EditText>(R.id.epa_search_bar_text).also { it.requestFocus() }

        // Hint text uses the brand color at reduced opacity
        val hintColor = ContextCompat.getColor(context, R.color.ega_hui_onBrandBase)
        // 102 out of 255 gives about 40% opacity.
        requireView().findViewById<EditText>(R.id.epa_search_bar_text).setHintTextColor(ColorUtils.setAlphaComponent(hintColor, 102))
        requireView().findViewById<EditText>(R.id.epa_search_bar_text).addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every change sends the full text to the state; the clear button shows only while
                // the field has text.
                requireView().findViewById<View>(R.id.epa_search_bar_clear_button).isVisible = s.isNotEmpty()
                state.setSearchQuery(s.toString())
            }
        })
        requireView().findViewById<ImageView>(R.id.epa_search_bar_clear_button).setOnClickListener {
            // Setting the text to an empty string fires afterTextChanged, which hides the button
            // and sets an empty query.
            it.clearSearchText()
        }
        // Hidden at the start because the watcher runs only on changes, not for the initial empty
        // text.
        requireView().findViewById<View>(R.id.epa_search_bar_clear_button).isGone = true
    }

    private fun View.navigateBack() {
        triggerBackPress()
    }

    private fun View.clearSearchText() {
        requireView().findViewById<EditText>(R.id.epa_search_bar_text).setText("")
    }

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // The qualified super picks the DocumentExportEventsMixin implementation; the three
        // overrides below do the same.
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)

    companion object
}
