/*
 * Events the view model sends: close the whole sheet or go back one step.
 */
package com.ibm.health.epa.ui.document.upload.confirm

import com.ibm.health.common.android.utils.BaseEvents

interface DocumentUploadConfirmView : BaseEvents {
    fun dismissPopupCompletely()
    fun dismissPopupWithNavigation()
}
