/*
 * The presenter drives this contract: besides dialogs, permission handling and base events, the
 * view must start a picker for a given intent.
 */
package com.ibm.health.ega.ui.document

import android.content.Intent
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.permission.PermissionHandler

interface InsertDocumentView : BaseEvents, PermissionHandler, DialogView {
    fun openFilePicker(intent: Intent)
}
