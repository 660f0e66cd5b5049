/*
 * Starts the document flow and performs the upload. startScanDocument checks the network, then
 * goes either straight to the upload screen for the primary insurant or first to a family member
 * picker. uploadDocument sums the sizes of the prepared files and rejects oversized sets locally.
 * Otherwise it sends them and clears the local documents directory only once a response body
 * arrives. Results go back through SendCallback.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import android.content.Context

import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.navigation.MainActivityNavigator
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.service.SendDocumentService
import de.fendevia.serviceapp.network.service.secureStore.dto.DocumentClassification
import de.fendevia.serviceapp.network.service.secureStore.dto.SendDocumentResponse
import de.fendevia.serviceapp.network.service.secureStore.dto.UploadType

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SendDocumentUtil {

    /**
     * 30 MiB is 31,457,280 bytes; the limit applies to the total of all files in one upload.
     */
    const val MAX_UPLOAD_SIZE_BYTES = 1024 * 1024 * 30

    fun startScanDocument(context: Context?, navigator: MainActivityNavigator, type: DocumentType, progressDialog: Progressable?) {

        if (NetworkCore.isNetworkAvailable(context)) {
            // With no family members there is nothing to choose, so the picker is skipped.
            if (GlobalInsurantRepository.familyMembers.isEmpty()) {
                scanDocumentForPrimryInsurant(context, navigator, type)
            } else {
                val payload = SendDocumentFamilyMembersFragment.createInstance(type)
                navigator.showFragment(payload, false)
            }

        } else {
            NetworkDialogs.showNetworkNotAvailable(context)
        }
    }

    private fun scanDocumentForPrimryInsurant(context: Context?, navigator: MainActivityNavigator, type: DocumentType) {

        val payload = DocumentUploadFragment.createInstance(type, RepositoryManager.insurantRepo.primaryKvNr, false)
        navigator.showFragment(payload, false)
    }

    /**
     * type must be non-null, because the file lookup asserts it with !!. Failures arrive as
     * FILE_SIZE_TO_LARGE, as null for an empty response body, or as SERVER_FAILURE.
     */
    fun uploadDocument(
        fragment: BaseFragment,
        kvnr: String,
        classification: DocumentClassification,
        type: DocumentType?,
        uploadType: UploadType?,
        note: String?,
        noteSubject: String?,
        callback: SendCallback
    ) {

        // we need to check the file size here!!!!!
        val fileArray: Array<File> = HekFiles.getDocumentFiles(fragment.activity, type!!)
        // Sums all file sizes in bytes. For example, three files of 12 MiB give 37,748,736, which
        // is above the limit, so the callback fails with FILE_SIZE_TO_LARGE and nothing is sent.
        var length = 0
        for (file in fileArray) {
            length += file.length().toInt()
        }
        // The check is strictly greater than, so a total of exactly 31,457,280 bytes is still
        // sent.
        if (length > MAX_UPLOAD_SIZE_BYTES) {
            callback.onFailure(Error.FILE_SIZE_TO_LARGE)
        } else {
            SendDocumentService.sendDocuments(
                kvnr,
                classification,
                type,
                fileArray,
                uploadType,
                note,
                noteSubject,
                object : Callback<SendDocumentResponse?> {
                    override fun onResponse(call: Call<SendDocumentResponse?>, response: Response<SendDocumentResponse?>) {
                        val body = response.body()
                        // Retrofit returns a null body for unsuccessful HTTP responses, which ends
                        // here as onFailure(null). The documents directory is cleared only on
                        // success, and before onSuccess runs.
                        if (body != null) {
                            HekFiles.clearDocumentsDirectory(fragment.activity)
                            val trackingId = body.getTrackingId()
                            callback.onSuccess(trackingId)
                        } else {
                            callback.onFailure(null)
                        }
                    }

                    // Any transport or conversion error is reported as SERVER_FAILURE, and this
                    // method leaves the files in place.
                    override fun onFailure(call: Call<SendDocumentResponse?>, t: Throwable) {
                        callback.onFailure(Error.SERVER_FAILURE)
                    }
                })
        }

    }

}
