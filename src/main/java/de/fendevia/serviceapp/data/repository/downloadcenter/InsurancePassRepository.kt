/*
 * Declares the operations the download center needs for the digital insurance pass. These are
 * fetching its meta data, requesting the pass document, reading a mailbox message, decrypting a
 * downloaded body into a file, locating the cached PDF and checking whether the download is
 * offered. Every operation except the cache lookup delivers its result through a callback.
 */
package de.fendevia.serviceapp.data.repository.downloadcenter

import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.tools.FileUtils
import okhttp3.ResponseBody
import java.io.File

interface InsurancePassRepository {
    fun getDigitalInsurancePassMetaData(
        insuranceNumber: String,
        callback: SecureStoreCallback<DigitalInsurancePassMetaData>
    )

    fun requestDigitalInsurancePass(
        insuranceNumber: String,
        callback: SecureStoreCallback<ResponseBody?>
    )

    fun readMailboxMessage(
        insuranceNumber: String,
        documentId: String?,
        callback: SecureStoreCallback<ResponseBody?>
    )

    fun decryptAndWriteResponseBodyToDisk(
        body: ResponseBody,
        target: File,
        callback: FileUtils.DownloadFileCallback
    )

    /**
     * May return null, and a null fileName is allowed as the default.
     */
    fun getCacheFilePdf(fileName: String? = null): File?

    fun isInsurancePassDownloadAvailable(callback: SecureStoreCallback<Boolean?>)
}
