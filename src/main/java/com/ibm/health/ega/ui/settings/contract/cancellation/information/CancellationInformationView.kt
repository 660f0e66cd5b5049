/*
 * Callbacks the presenter uses to open cancellation confirmation or data export.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

import com.ibm.health.common.android.utils.BaseEvents

interface CancellationInformationView : BaseEvents {

    fun startCancellation()

    fun startDataExport()
}
