/*
 * Handles a tap on the insurance pass entry by chaining asynchronous repository calls. It first
 * checks that the download is available, then fetches the pass metadata and opens the screen that
 * matches its state. When the pass is available it reads the encrypted message into a cache file,
 * decrypts it and opens the PDF. The flag isInsurancePassLoading is shared by all these callbacks
 * and stops a second run from starting, and each change to it is pushed to the view. bind must
 * come before a tap for any feedback to show.
 */
package de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass

import de.fendevia.serviceapp.data.repository.downloadcenter.InsurancePassRepository
import de.fendevia.serviceapp.data.repository.preferences.PreferenceModel
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkTools
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalInsurancePassMetaData
import de.fendevia.serviceapp.network.service.secureStore.dto.DigitalerVersicherungsausweisState
import de.fendevia.serviceapp.tools.FileUtils
import java.io.File
import okhttp3.ResponseBody

class ManageInsurancePassPresenter(
    private val repository: InsurancePassRepository,
    private val preferences: PreferenceModel,
    private val networkTools: NetworkTools,
    private val insuranceNumber: String?,
) {

    /**
     * Each branch that ends the chain below sets this back to false. The setter sends each change
     * to the view bound at that moment, and a view bound later does not get the current value.
     */
    private var isInsurancePassLoading = false
        private set(value) {
            field = value
            view?.setInsurancePassLoading(value)
        }
    /**
     * Null while unbound, and every call uses ?., so results that arrive after unbind are dropped
     * without an error.
     */
    private var view: ManageInsurancePassView? = null

    fun bind(view: ManageInsurancePassView) {
        this.view = view
    }

    fun unbind() {
        this.view = null
    }

    /**
     * Only FEATURE_IN_MAINTENANCE picks the maintenance message; null (the default) and any other
     * error show the generic message.
     */
    private fun showServiceNotAvailable(error: Error? = null) {
        if (error == Error.FEATURE_IN_MAINTENANCE)
            view?.showMaintenanceMessage()
        else
            view?.showServiceNotAvailable()
    }

    fun onInsurancePassClicked() {
        // Cleared before the guards below, so a tap that is then ignored (already loading, no
        // number, offline) still marks the message as read.
        preferences.isUnreadInsurancePassMessage = false

        onSmartUserClickedInsurancePass()
    }

    private fun onSmartUserClickedInsurancePass() {
        // Returns without telling the view, so a repeated tap during a load does nothing.
        if (isInsurancePassLoading || insuranceNumber == null)
            return

        if (!networkTools.isNetworkAvailable()) {
            view?.showNetworkNotAvailable()
            return
        }

        // Set before the asynchronous call so that taps made while the request is running hit the
        // guard above.
        isInsurancePassLoading = true

        // Failure, cancel and any result other than true (false or null) all show the maintenance
        // message here, not the generic one.
        repository.isInsurancePassDownloadAvailable(object : SecureStoreCallback<Boolean?> {
            override fun onFailure(error: Error) {
                isInsurancePassLoading = false
                view?.showMaintenanceMessage()
            }

            override fun onCancel() {
                isInsurancePassLoading = false
                view?.showMaintenanceMessage()
            }

            override fun onSuccess(result: Boolean?) {
                if (result == true) {
                    repository.getDigitalInsurancePassMetaData(insuranceNumber,
                        object : SecureStoreCallback<DigitalInsurancePassMetaData> {
                            override fun onFailure(error: Error) {
                                isInsurancePassLoading = false

                                // A cancelled login ends loading without showing a message.
                                if (error != Error.IAM_LOGIN_CANCEL)
                                    showServiceNotAvailable(error)
                            }

                            override fun onSuccess(dto: DigitalInsurancePassMetaData?) {
                                onNewInsurancePassMetadata(dto)
                            }

                            override fun onCancel() {
                                isInsurancePassLoading = false
                                showServiceNotAvailable()
                            }
                        })
                } else {
                    isInsurancePassLoading = false
                    view?.showMaintenanceMessage()
                }
            }
        })
    }

    /**
     * A null result means no pass exists yet, so the user is sent to the request screen.
     */
    internal fun onNewInsurancePassMetadata(metaData: DigitalInsurancePassMetaData?) {
        if (metaData == null) {
            isInsurancePassLoading = false
            view?.openRequestInsurancePassSmart()
            return
        }

        when (metaData.digEgkState) {
            DigitalerVersicherungsausweisState.REQUESTED -> {
                isInsurancePassLoading = false
                view?.openRequestInsurancePassInProgress()
            }
            DigitalerVersicherungsausweisState.DENIED -> {
                isInsurancePassLoading = false
                view?.openRequestInsurancePassFailed()
            }
            DigitalerVersicherungsausweisState.AVAILABLE -> {
                // An outdated pass is handled like a missing one and opens the request screen
                // instead of downloading.
                if (metaData.isOutdated()) {
                    isInsurancePassLoading = false
                    view?.openRequestInsurancePassSmart()
                } else {
                    downloadInsurancePass(metaData.documentId)
                }
            }
            else -> {
                isInsurancePassLoading = false
                showServiceNotAvailable()
            }
        }
    }

    private fun downloadInsurancePass(documentId: String?) {

        // The cache name is "tmp" plus the id, so "42" gives "tmp42"; a null id is turned into the
        // text "null" by string concatenation.
        val docTmp = repository.getCacheFilePdf("tmp" + documentId)

        // The null check on insuranceNumber also lets Kotlin smart-cast it to String for the call
        // below.
        if (insuranceNumber == null || docTmp == null) {
            isInsurancePassLoading = false
            showServiceNotAvailable()
            return
        }

        repository.readMailboxMessage(insuranceNumber, documentId, object :
            SecureStoreCallback<ResponseBody?> {
            override fun onFailure(error: Error) {
                isInsurancePassLoading = false
                showServiceNotAvailable(error)
            }

            override fun onSuccess(dto: ResponseBody?) {
                decryptAndOpenMailboxMessage(dto, docTmp)
            }

            // Cancel only ends loading and shows nothing, unlike failure.
            override fun onCancel() {
                isInsurancePassLoading = false
            }
        })
    }

    /**
     * The PDF is opened only after the decrypted bytes have been written to the file successfully.
     */
    private fun decryptAndOpenMailboxMessage(encryptedMessage: ResponseBody?, document: File) {

        if (encryptedMessage == null) {
            isInsurancePassLoading = false
            showServiceNotAvailable()
            return
        }

        repository.decryptAndWriteResponseBodyToDisk(encryptedMessage, document,
            object : FileUtils.DownloadFileCallback {
                override fun onSuccess() {
                    isInsurancePassLoading = false
                    view?.openPdfDocument(document)
                }

                override fun onFail(error: Error) {
                    isInsurancePassLoading = false
                    // Calls the view directly, so a write or decrypt error never shows the
                    // maintenance message.
                    view?.showServiceNotAvailable()
                }

                override fun onCancel() {
                    isInsurancePassLoading = false
                }
            })
    }
}
