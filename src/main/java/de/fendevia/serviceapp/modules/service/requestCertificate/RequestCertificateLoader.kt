/*
 * Requests an insurance certificate through a fixed chain of asynchronous steps and shows it as a
 * PDF. downloadAndShowCertificate checks the network and starts progress. Then come the login, the
 * master data address download for insurantNumber, a generate call chosen by documentType, and the
 * write of the response to a cache file, each started from the previous step's success callback.
 * Failures at any of these steps go to onDownloadFailed, which stops progress and shows an error
 * dialog, while success opens the file in DocumentViewerFragment.
 */
package de.fendevia.serviceapp.modules.service.requestCertificate

import android.app.Activity

import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.enums.TitleBarAction
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.RequestCertificateEmployerDetails
import de.fendevia.serviceapp.tools.FileUtils

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Secure store insurance certificate loading:
 * Downloads master data and insurance certificate.
 */
class RequestCertificateLoader(private val fragment: BaseFragment, private val activity: Activity, private val documentType: DocumentType, private val progressable: Progressable, private val insurantNumber: String?, private val employerData: RequestCertificateEmployerDetails? = null) {

    /**
     * Used as the viewer title, so a document type without a name is shown as "ERROR".
     */
    private val documentTitle: String
        get() = documentType.name ?: "ERROR"

    fun downloadAndShowCertificate() {
        // When offline, only the network dialog is shown and progress is never started, so nothing
        // needs stopping.
        if (!NetworkCore.isNetworkAvailable(activity)) {
            NetworkDialogs.showNetworkNotAvailable(activity)
            return
        }

        // Progress runs from here until a failure, cancel or viewer-opening callback stops it.
        // Those callbacks are the only places in this class that call stopProgress.
        progressable.startProgress()
        SecuritySerializer.login(fragment, object : SecurityCore.IamCallback<Unit> {
            override fun onSuccess(result: Unit) {
                onLoginSuccess()
            }

            override fun onError(error: Error) {
                onDownloadFailed(error)
            }
        })
    }

    private fun onLoginSuccess() {
        // insurantNumber must be non-null by this point, because the !! throws a
        // NullPointerException before the address request is made.
        SecureStoreService.getMasterDataAddress(fragment, insurantNumber!!, object : SecureStoreCallback<MasterDataAddress> {

            override fun onFailure(error: Error) {
                onDownloadFailed(error)
            }

            // Cancelling stops progress quietly, with no error dialog and no further step.
            override fun onCancel() {
                fragment.callOnceWhenBecameActive {
                    progressable.stopProgress()
                }
            }

            override fun onSuccess(result: MasterDataAddress?) {
                // A successful call that returns no address data counts as a server failure, so
                // the chain stops here.
                if (result == null) {
                    onDownloadFailed(Error.SERVER_FAILURE)
                } else {
                    onAddressDataDownloaded(result)
                }
            }
        })
    }

    private fun onAddressDataDownloaded(addressData: MasterDataAddress) {
        // Branches by equality with the three fixed request types. Any other type throws
        // IllegalArgumentException with its id, after the login and address download have already
        // run. Example: CERTIFICATE_REQUEST_STUDENT leads to generateCertificateStudent.
        when (documentType) {
            FixedDocumentTypes.CERTIFICATE_REQUEST_GENERAL -> generateCertificateGeneral(addressData)
            FixedDocumentTypes.CERTIFICATE_REQUEST_EMPLOYER -> generateCertificateEmployer(addressData)
            FixedDocumentTypes.CERTIFICATE_REQUEST_STUDENT -> generateCertificateStudent(addressData)
            else -> throw IllegalArgumentException("document type ${documentType.id} not supported.")
        }
    }

    private fun generateCertificateGeneral(addressData: MasterDataAddress) {

        SecureStoreService.generateInsuranceCertificateGeneral(fragment, addressData, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onDownloadFailed(Error.LOADING_FILE_FAILURE)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit also calls onResponse for HTTP error statuses, where body() is null.
                // Those cases therefore end in LOADING_FILE_FAILURE, the same error a transport
                // failure reports through onFailure.
                response.body()?.let {
                    onDownloadSuccess(it)
                } ?: onDownloadFailed(Error.LOADING_FILE_FAILURE)
            }
        })
    }

    private fun generateCertificateEmployer(addressData: MasterDataAddress) {
        // The employer variant is the only one that also sends the employer details passed to the
        // constructor, alongside the address.
        employerData?.let {
            SecureStoreService.generateInsuranceCertificateEmployer(fragment, addressData, it, object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    onDownloadFailed(Error.LOADING_FILE_FAILURE)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    response.body()?.let {
                        onDownloadSuccess(it)
                    } ?: onDownloadFailed(Error.LOADING_FILE_FAILURE)
                }
            })
        }
    }

    private fun generateCertificateStudent(addressData: MasterDataAddress) {
        SecureStoreService.generateInsuranceCertificateStudent(fragment, addressData, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onDownloadFailed(Error.LOADING_FILE_FAILURE)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.let {
                    onDownloadSuccess(it)
                } ?: onDownloadFailed(Error.LOADING_FILE_FAILURE)
            }
        })
    }

    private fun onDownloadFailed(error: Error) {
        // Stopping progress and showing the dialog are wrapped in
        // fragment.callOnceWhenBecameActive, like the other UI updates made from network callbacks
        // in this class.
        fragment.callOnceWhenBecameActive {
            progressable.stopProgress()
            NetworkDialogs.showErrorMessage(activity, error, false)
        }
    }

    private fun onDownloadSuccess(responseBody: ResponseBody) {
        // The cache file name is the same for all three document types; the viewer title comes
        // from documentTitle instead.
        val document = HekFiles.getCacheFilePdf(activity, "InsuranceCertificate")
        NetworkCore.writeResponseBodyToDisk(responseBody, document, object : FileUtils.DownloadFileCallback {
            override fun onSuccess() {
                fragment.callOnceWhenBecameActive {
                    progressable.stopProgress()
                    fragment.showFragment(DocumentViewerFragment.createInstanceForFile(activity, document, documentTitle, TitleBarAction.FINISH_RETURN_TO_SERVICE))
                }
            }

            override fun onFail(error: Error) {
                onDownloadFailed(error)
            }

            // A cancelled write stops progress without showing an error or opening the viewer.
            override fun onCancel() {
                fragment.callOnceWhenBecameActive {
                    progressable.stopProgress()
                }
            }
        })
    }
}
