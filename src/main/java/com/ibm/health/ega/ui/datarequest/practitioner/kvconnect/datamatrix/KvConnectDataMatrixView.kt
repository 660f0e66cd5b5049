package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.graphics.Bitmap
import com.ibm.health.common.android.utils.BaseEvents

/**
 * View for setting up KV connect. Shows a data matrix to the user.
 */
interface KvConnectDataMatrixView : BaseEvents {

    fun dismissBottomSheet()

    fun hideLoading()

    /**
     * barcode is the data matrix encoding kvmail, which is also shown as text.
     */
    fun showGeneratedBarcode(barcode: Bitmap, kvmail: String)

    fun showLoading()

}
