/*
 * Implements InsurancePassRepository by delegating each call to secure-store, network or file
 * helpers, passing along the CoreUi given at construction. Only the meta data fetch runs
 * SecuritySerializer.login first, and it issues the request from the login's success callback. A
 * login error goes to the same callback's onFailure, so callers see one failure path. The other
 * operations forward their arguments and callbacks unchanged.
 */
package de.fendevia.serviceapp.data.repository.downloadcenter

import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.tools.FileUtils
import okhttp3.ResponseBody
import java.io.File

class InsurancePassRepositoryWithCoreUi(private val coreUi: CoreUi) : InsurancePassRepository {

    override fun getDigitalInsurancePassMetaData(
        insuranceNumber: String,
        callback: SecureStoreCallback<DigitalInsurancePassMetaData>
    ) {
        // The service request is made only after login succeeds, so the meta data call never runs
        // without a completed login.
        SecuritySerializer.login(coreUi, object : SecurityCore.IamCallback<Unit> {
            override fun onSuccess(result: Unit) {
                SecureStoreService.getDigitalInsurancePassMetaData(coreUi, insuranceNumber, callback)
            }

            override fun onError(error: Error) {
                // On a login error the service is never called, and the caller receives the
                // login's Error instead.
                callback.onFailure(error)
            }
        })
    }

    override fun requestDigitalInsurancePass(
        insuranceNumber: String,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        SecureStoreService.requestDigitalInsurancePass(coreUi, insuranceNumber, callback)
    }

    override fun readMailboxMessage(
        insuranceNumber: String,
        documentId: String?,
        callback: SecureStoreCallback<ResponseBody?>
    ) {
        SecureStoreService.readMailboxMessage(coreUi, insuranceNumber, documentId, callback)
    }

    override fun decryptAndWriteResponseBodyToDisk(
        body: ResponseBody,
        target: File,
        callback: FileUtils.DownloadFileCallback
    ) {
        NetworkCore.decryptAndWriteResponseBodyToDisk(coreUi, body, target, callback)
    }

    override fun getCacheFilePdf(fileName: String?): File? {
        val uiContext = coreUi.uiContext
        // Returns null when the CoreUi currently has no uiContext; otherwise HekFiles resolves the
        // file, and a null fileName is passed through as is.
        return uiContext?.let { HekFiles.getCacheFilePdf(it, fileName) }
    }

    override fun isInsurancePassDownloadAvailable(callback: SecureStoreCallback<Boolean?>) {
        // Unlike the other calls, this one takes no CoreUi. It asks about exactly one backend
        // feature, and the nullable Boolean is handed to the caller unchanged.
        SecureStoreService.isFeatureAvailable(
            listOf(BackEndFeature.SERVICE_DIGITALER_VERSICHERUNGSAUSWEIS),
            callback
        )
    }
}
