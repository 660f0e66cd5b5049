/*
 * Gives EncryptionExchangePresenter a redirect action and the directory for the exchange file.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.health.common.android.utils.BaseEvents
import java.io.File

interface EncryptionExchangeView : BaseEvents {
    fun openRedirectUrl(redirectUrl: String, packageName: String)
    fun getDocumentsDirectory(): File?
}
