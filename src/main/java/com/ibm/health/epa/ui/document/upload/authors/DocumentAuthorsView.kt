/*
 * Defines what DocumentAuthorsPresenter needs from its screen: the initial author list, a popup
 * navigator, rendering of rows, the user name and button state, scrolling, and delivery of the
 * confirmed list.
 */
package com.ibm.health.epa.ui.document.upload.authors

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.AuthorPresentation
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator

internal interface DocumentAuthorsView : BaseEvents {

    val list: List<UploadDocumentAuthorEntity>

    val documentPopupNavigator: DocumentPopupNavigator?

    fun setUserName(userName: String)

    fun setAdapterData(authors: List<AuthorPresentation>)

    fun setActionButtonEnable(isEnable: Boolean)

    fun scrollToBottom()

    fun onAuthorsConfirmed(authorList: ArrayList<UploadDocumentAuthorEntity>)
}
