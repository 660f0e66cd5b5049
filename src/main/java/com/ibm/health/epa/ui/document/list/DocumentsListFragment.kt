/*
 * Shows a list of documents with search, filtering, export, bulk deletion and protocol entry
 * points. A reactive DocumentsListState holds the document list, the active filter and the filter
 * count, and two autoRun blocks re-render the list, the empty state, the header menu and the
 * filter badge whenever those values change. User actions go either to that state (filter updates,
 * single deletion, export) or to navigators created lazily from findNavigator(). Activity results,
 * permission results and file viewing are routed to DocumentExportEventsMixin's own
 * implementations.
 */
package com.ibm.health.epa.ui.document.list

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.filter.DocumentFilterListener
import com.ibm.health.epa.ui.document.mapper.EpaDocumentFilterEntity
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addBottomOffsetDecoration
import com.ibm.health.ui.util.addDividerItemDecoration
import com.ibm.health.ui.util.setActionLabel
import kotlinx.android.synthetic.main.epa_documents_fragment.*

internal class DocumentsListFragment : CommonBaseFragment(R.layout.epa_documents_fragment),
    DocumentsListEvents, DocumentFilterListener, EmbeddedTab, PermissionHandler,
    DocumentExportEventsMixin<DocumentsListEvents> {

  // Everything rendered here is read from this state, and the autoRun blocks re-run when a value
  // read through get() changes.
  override val state by reactiveState { DocumentsListState(scope) }

  // Built lazily, so findNavigator() is resolved on first use rather than while the fragment is
  // being constructed.
  private val documentNavigator by lazy { epaDeps.navigators.documentNavigator(findNavigator()) }
  private val documentPopupNavigator by lazy {
    epaDeps.navigators.documentPopupNavigator(findNavigator())
  }
  private val protocolNavigator by lazy {
    epaDeps.navigators.protocolNavigator(findNavigator())
  }
  override val permissionManager = PermissionManager(this)
  override val consentNavigator by lazy { epaDeps.navigators.consentNavigator(findNavigator()) }

  override val fragment: Fragment
    get() = this

  // This is assigned in setupDocumentsList, which onViewCreated calls before the autoRun blocks,
  // because showDocuments and createHeaderMenuItems both read it.
  private lateinit var adapter: DocumentsListAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupPermissionsCard()
    setupDocumentsList()
    setupAccessibility()
    setupSearchAndFilterListeners()
    // The header is rebuilt with the list because the enabled flag of the delete menu item depends
    // on whether adapter.documents is empty.
    autoRun {
      showDocuments(get(state.documentList))
      setupHeader()
    }
    autoRun {
      updateFilterBadge(get(state.filterCount))
    }
  }

  override fun doRefresh() {
    // not used in that fragment
  }

  // Only the state is updated here; the view follows through the autoRun blocks once the state's
  // values change.
  override fun onNewFilterSet(documentFilterEntity: EpaDocumentFilterEntity) {
    state.updateFilter(documentFilterEntity)
  }

  private fun setupHeader() {
    // Menu clicks are told apart by their icon resource, so each item's icon must stay distinct or
    // two actions would collide.
    epa_documents_view_frame.setupHeaderOnly(getString(R.string.epa_documents_list_title_label), popupItems = createHeaderMenuItems(), popupItemClickListener = {
      when (it.iconRes) {
        R.drawable.epa_ic_save -> state.onExportDocumentClicked(DocumentExportType.OPEN)
        R.drawable.epa_ic_select -> {
          showDocumentsDeleteScreen()
        }
        R.drawable.epa_ic_protocols -> protocolNavigator.openProtocolSelection()
      }
    })
  }

  // For example, a count of 0 shows the inactive description, while a count of 2 shows a badge of
  // 2 and the active-filter description.
  private fun updateFilterBadge(filterCount: Int) {
    epa_documents_filter_button.setBadgeNumber(filterCount)
    epa_documents_filter_button.setContentDescription(
      getString(if (filterCount > 0) R.string.epa_documents_filter_content_desc_accessibility else R.string.epa_documents_voice_filter_inactive_lable)
    )
  }

  private fun showDocuments(documents: List<EpaDocument>) {
    // The adapter is updated before setupHeader so that the delete item's enabled flag sees the
    // new list.
    adapter.documents = documents
    setupHeader()
    epa_empty_list_view.visibility = if (documents.isEmpty()) View.VISIBLE else View.GONE
    epa_documents_list.visibility = if (documents.isNotEmpty()) View.VISIBLE else View.GONE
    // The search bar stays visible for an empty list while a filter is set, so the user can still
    // reach search; only an unfiltered empty list hides it.
    epa_documents_search.visibility =
      if (documents.isNotEmpty() || state.filterEntity.value.isFilterSet()) View.VISIBLE else View.GONE

    // The filter decides which empty-state text is used: an empty filtered list shows the
    // no-results texts and search icon, and an unfiltered one shows the no-documents texts.
    if (state.filterEntity.value.isFilterSet())
      showEmptyState(R.string.epa_documents_filter_no_results_title, R.string.epa_documents_filtered_list_empty_text, R.drawable.epa_ic_documents_search_empty_icon)
    else
      showEmptyState(R.string.epa_documents_list_empty_title, R.string.epa_documents_voice_no_documents, R.drawable.ega_ic_empty_state_doc)
  }

  private fun showEmptyState(title: Int, subtitle: Int, icon: Int) {
    epa_empty_list_view.setTitleOrHide(getString(title))
    epa_empty_list_view.setSubtitleOrHide(getString(subtitle))
    epa_empty_list_view.setIcon(icon)
  }

  // The delete item is disabled when the adapter holds no documents, because the deletion screen
  // would have nothing to select.
  private fun createHeaderMenuItems(): List<EgaPopupMenu.Item> {
    return listOfNotNull(
      EgaPopupMenu.Item(R.string.epa_popup_menu_item_save, R.drawable.epa_ic_save),
      EgaPopupMenu.Item(R.string.epa_documents_delete_popup_title, R.drawable.epa_ic_select,
        isEnabled = adapter.documents.isNotEmpty()),
      EgaPopupMenu.Item(R.string.epa_popup_menu_item_protocol, R.drawable.epa_ic_protocols))
  }

  private fun setupDocumentsList() {
    epa_documents_list.addDividerItemDecoration(DividerItemDecoration.VERTICAL)
    epa_documents_list.addBottomOffsetDecoration()
    adapter = DocumentsListAdapter(requireContext())
    // Removal asks for confirmation first: confirming deletes through the state, and cancelling
    // tells the adapter that the removal of that document was abandoned.
    adapter.onRemoveButtonClicked = { document ->
      showDialog(
        EpaDialogHelper.getDeleteDocumentDialog(positiveAction = {
          state.deleteDocument(document)
        }, negativeAction = {
          adapter.onRemoveCanceled(document)
        }))
    }
    adapter.onDocumentClicked = documentNavigator::openDocumentDetail
    // A long click opens the deletion screen with the pressed document preselected, while the
    // header menu opens it with no preselection.
    adapter.onDocumentLongClicked =
      { showDocumentsDeleteScreen(document = it) }

    epa_documents_list.adapter = adapter
  }

  private fun setupSearchAndFilterListeners() {
    epa_documents_search_bar.setOnClickListener(::onSearchClicked)
    epa_documents_filter_button.setOnClickListener(::onFilterClicked)
  }

  private fun setupPermissionsCard() {
    epa_permissions_action_card.setOnClickListener(::onPermissionCardClicked)
    // The permissions card is placed as the frame's bottom view, in addition to its click handler.
    epa_documents_view_frame.setBottomView(epa_permissions_action_card)
  }

  private fun onPermissionCardClicked(view: View) {
    documentNavigator.openPermissionList()
  }

  private fun onSearchClicked(view: View) {
    documentNavigator.openSearchDocument()
  }

  private fun onFilterClicked(view: View) {
    // The popup is given the current filter value so it opens with that filter already applied.
    documentPopupNavigator.openFilterDocumentsPopup(state.filterEntity.value)
  }

  private fun setupAccessibility() {
    epa_documents_view_frame.setContentDescription(
      menuDescription = getString(R.string.epa_document_details_menu_label_accessibility),
      menuActionLabel = getString(R.string.ega_accessibility_activate_label)
    )
    epa_permissions_action_card.apply {
      setSubtitle(getString(R.string.epa_permission_control_description))
      // The !! throws if the drawable cannot be resolved.
      setIcon(ContextCompat.getDrawable(context, R.drawable.ega_ic_progress_document_lock)!!)
    }

    epa_permissions_action_card.setActionLabel(R.string.ega_accessibility_activate_label)
    epa_documents_search_bar.setActionLabel(R.string.ega_accessibility_activate_label)
    epa_documents_filter_button.setActionLabel(R.string.ega_accessibility_activate_label)
  }

  private fun showDocumentsDeleteScreen(document: EpaDocument? = null) {
     // The whole current adapter list is handed over along with the optional preselected document.
     documentNavigator.openDocumentsDeletion(adapter.documents, document)
  }

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // The qualified super call picks DocumentExportEventsMixin's implementation of this hook
        // from among the supertypes.
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    // File viewing uses the mixin's implementation, again selected by the qualified super call.
    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    // The check is likewise answered by the mixin's implementation.
    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)
}
