/*
 * Carries out the data exchange for a pending Data deep link. afterBind takes the request from
 * DeepLinkHandler. handleEncryptionRequest passes its key_id to getEncryptionKey. sendKeyExchange
 * then encrypts the returned key, writes the result into a JSON file in the view's documents
 * directory, and sends the file's path to the requesting app through its redirect URI. An error at
 * any step goes to view.onError.
 */
package com.ibm.health.ega.ui.app2app

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

class EncryptionExchangePresenter(
    private val encryptionInteractor: EgaEncryptionInteractor,
    private val dataExchangeUseCase: FileDataExchangeUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncryptionExchangeView>() {

    /**
     * Set in afterBind. It is null when the pending request is missing or is not a Data request,
     * and then handleEncryptionRequest does nothing.
     */
    private var dataRequest: DeeplinkRequest.Data? = null

    fun handleEncryptionRequest() {
        // A request without key_id also stops here, with no view call.
        dataRequest?.keyId?.let {
            disposeOnUnbind(
                encryptionInteractor.getEncryptionKey(it, "").applySchedulers(scheduler).subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = {
                        DeepLinkHandler.resetData()
                        sendKeyExchange(it)
                    }
                )
            )
        }
    }

    private fun sendKeyExchange(keyExchange: KeyExchange) {
        disposeOnUnbind(
            encryptionInteractor.encrypt("", keyExchange.key).flatMap {
                // The encrypted value becomes the file's only entry, under the key ega_user_id.
                executeDataExchange(it)
            }.applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = {
                        // Only the app the link names by its package gets the file reference.
                        dataRequest?.run {
                            // A null or blank package name ends the flow silently: the file stays
                            // written but no redirect is opened.
                            packageName?.takeIfNotBlank()?.let { appPackage ->
                                view?.openRedirectUrl(addFileRefQueryParameter(it.path), appPackage)
                            }
                        }
                    }
                )
        )
    }

    override fun afterBind(view: EncryptionExchangeView) {
        dataRequest = DeepLinkHandler.request as? DeeplinkRequest.Data
    }

    private fun getDataExchangeFile() =
        File(view?.getDocumentsDirectory(), DATA_EXCHANGE_FILE_NAME)

    private fun executeDataExchange(encryptionKeyRef: String) =
        dataExchangeUseCase.execute(getDataExchangeFile(), mapOf(FILE_REFERENCE to encryptionKeyRef))

    companion object {
        const val DATA_EXCHANGE_FILE_NAME = "ega_data_exchange"
        const val FILE_REFERENCE = "ega_user_id"
    }
}
