/*
 * Sets out what the presenter needs from its screen: it reads the file path, title, note and
 * combined flag, and writes the date, kind, source, button state and popup title, and it opens
 * popups through documentPopupNavigator.
 */
package com.ibm.health.epa.ui.document.upload.general

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import org.threeten.bp.ZonedDateTime

interface DocumentUploadGeneralView : BaseEvents {
    val documentPopupNavigator: DocumentPopupNavigator
    val permissionNavigator: PermissionNavigator
    val filePath: String?
    var fileDateCreated: ZonedDateTime
    var title: String
    var note: String
    val isCombined: Boolean

    fun setKind(kind: String)
    fun setSource(source: String)
    fun setActionButtonEnable(isEnable: Boolean)
    fun setPopupTitle(title: String)
}
