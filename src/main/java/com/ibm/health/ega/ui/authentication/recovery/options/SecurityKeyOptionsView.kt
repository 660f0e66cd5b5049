package com.ibm.health.ega.ui.authentication.recovery.options

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView

/**
 * The ways to enter the security key on a new device: scan its QR code or type it in.
 */
interface SecurityKeyOptionsView : BaseEvents, EgaListView<SecurityKeyOptionPresentation> {
    fun getString(@StringRes resId: Int): String
    fun navigateToManualEntry()
    fun navigateToScanning()
}
