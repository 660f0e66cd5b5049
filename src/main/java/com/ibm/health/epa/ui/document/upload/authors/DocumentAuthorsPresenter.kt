/*
 * Keeps the working list of document authors and drives DocumentAuthorsView from it. The first
 * bind copies the view's argument list. Later additions and deletions edit that copy and re-render
 * every row through the mapper. The action button is enabled only while the list is non-empty, and
 * confirmation hands the list back to the view.
 */
package com.ibm.health.epa.ui.document.upload.authors

import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.document.mapper.AuthorPresentationMapper
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity

internal class DocumentAuthorsPresenter(
    private val mapper: AuthorPresentationMapper,
    private val configurationProvider: EpaConfigurationProvider
) :
    BasePresenter<DocumentAuthorsView>() {

    private var authors = mutableListOf<UploadDocumentAuthorEntity>()

    private var authorsLoaded = false

    private fun updateActionButton() {
        view?.setActionButtonEnable(authors.isNotEmpty())
    }

    private fun buildUserName(): String {
        // Missing parts become empty and trim removes the spare space. For example, family "Doe"
        // with no given name gives "Doe " and trims to "Doe"; if both are missing the result is an
        // empty string.
        return "${configurationProvider.getFamilyName() ?: ""} ${configurationProvider.getGivenName() ?: ""}".trim()
    }

    fun addNewAuthor() {
        view?.documentPopupNavigator?.openAddAuthorPopup()
    }

    fun deleteAuthor(position: Int) {
        // The position comes from the adapter row, and an index outside authors makes removeAt
        // throw.
        authors.removeAt(position)
        view?.setAdapterData(authors.map { mapper.toDocumentAuthorPresentation(it) })
        updateActionButton()
    }

    fun newAuthorConfirmed(authorEntity: UploadDocumentAuthorEntity) {
        authors.add(authorEntity)
        view?.setAdapterData(authors.map { mapper.toDocumentAuthorPresentation(it) })
        view?.scrollToBottom()
        updateActionButton()
    }

    fun onConfirmButtonClicked() {
        view?.onAuthorsConfirmed(authors as ArrayList)
    }

    /**
     * Loads the argument list only on the first bind, so additions and deletions survive an
     * onStop/onStart rebind.
     */
    override fun afterBind(view: DocumentAuthorsView) {
        if (!authorsLoaded) {
            authorsLoaded = true
            view.setUserName(buildUserName())
            authors = view.list.toMutableList()
            view.setAdapterData(authors.map { mapper.toDocumentAuthorPresentation(it) })
            updateActionButton()
        }
    }
}
