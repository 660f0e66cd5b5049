/*
 * Callback the delete screen implements; the fragment answers it by going back.
 */
package com.ibm.health.epa.ui.document.delete

import com.ibm.health.common.android.utils.BaseEvents

interface DocumentDeleteEvents : BaseEvents {
    fun onAllDocumentsDeleted()
}
