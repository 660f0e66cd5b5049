/*
 * Defines the calls the KV-Connect detail presenter makes on its screen: header and list
 * configuration from DetailView, setting attachment entries, opening fetched attachment content
 * and resolving string resources for fallback titles.
 */
package com.ibm.health.ega.ui.kvconnect

import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.detailview.DetailView
import com.ibm.health.ui.HuiAttachment

interface KvConnectWrapperDetailView : BaseEvents, DetailView {
    /**
     * Simply passes dialog actions on to the BaseEvents default.
     */
    override fun onDialogAction(action: Int, tag: String) {
        super.onDialogAction(action, tag)
    }

    fun setAttachments(attachments: List<HuiAttachment.Attachment?>?)
    fun openDocument(fileContent: KvConnectAttachment)
    fun getString(stringRef: Int): String
}
