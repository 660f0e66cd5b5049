/*
 * Presenter-to-screen callbacks; dismiss defaults to not requesting a refresh.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import com.ibm.health.common.android.utils.BaseEvents

internal interface GDTBarcodeView : BaseEvents {
    fun dismiss(requestRefresh: Boolean = false)
    fun showSuccessfulValidationMessage()
}
