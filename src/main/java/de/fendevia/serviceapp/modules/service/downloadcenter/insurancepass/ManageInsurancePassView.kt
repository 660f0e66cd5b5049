/*
 * Screen actions the presenter calls: error messages, one screen for each pass state, opening the
 * decrypted PDF, and the loading indicator.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass

import java.io.File

interface ManageInsurancePassView {
    fun showServiceNotAvailable()
    fun showNetworkNotAvailable()
    fun showMaintenanceMessage()
    fun openPdfDocument(document: File)
    fun openRequestInsurancePassSmart()
    fun openRequestInsurancePassInProgress()
    fun openRequestInsurancePassFailed()
    fun setInsurancePassLoading(isLoading: Boolean)
}
