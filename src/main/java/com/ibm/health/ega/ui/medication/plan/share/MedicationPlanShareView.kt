package com.ibm.health.ega.ui.medication.plan.share

import android.graphics.Bitmap
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.navigation.android.Orientation

/**
 * Shows the medication plan as a barcode to share it.
 */
interface MedicationPlanShareView : BaseEvents {
    // override val orientation = Orientation.LANDSCAPE
    fun showItems(dmCodes: List<Bitmap>)
    fun showLoadingForDmCodes()
    fun hideLoadingForDmCodes()
}
