/*
 * Drives the consent sheet for a deep-link authorization. It fills the sheet from the pending
 * request in DeepLinkHandler and asks for storage write permission once consent is given. It then
 * fetches an encryption key and hands it to App2AppConsentUseCase to write the exchange file, and
 * on success redirects to the requesting app. Each subscription is tied to the bound view through
 * disposeOnUnbind.
 */
package com.ibm.health.ega.ui.app2app

import android.Manifest
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.LoadingView
import com.ibm.health.ui.links.CommonLinksView
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.rxkotlin.subscribeBy
import java.io.File

class App2AppConsentPresenter(
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    private val consentUseCase: App2AppConsentUseCase,
    private val encryptionInteractor: EgaEncryptionInteractor,
    private val scopeMapper: AppToAppScopeMapper,
    private val scheduler: SchedulerProvider,
    legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, scheduler, legalLinksSetter) {

    companion object {
        const val DATA_EXCHANGE_FILE_NAME = "ega_data_exchange"
        const val FILE_REFERENCE = "ega_user_id"
    }

    /**
     * Copy of the request taken in afterBind; it outlives DeepLinkHandler.resetData, so
     * performExchange can still read the package name after the shared request is cleared.
     */
    private var authorization: DeeplinkRequest.Authorization? = null

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean = false

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        populateConsentView(view)
        authorization = DeepLinkHandler.request as? DeeplinkRequest.Authorization
    }

    /**
     * Does nothing when the view isn't a PermissionHandler or has no permission manager; the
     * exchange itself starts from onStoragePermissionGranted.
     */
    override fun onConsentGiven() {
        (view as? PermissionHandler)?.permissionManager
            ?.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun onBottomSheetBackPressed() {
        // With the shared request cleared, a later populateConsentView or
        // onStoragePermissionGranted finds no authorization.
        DeepLinkHandler.resetData()
        (view as? App2AppConsentView)?.showConsentNotGranted()
    }

    /**
     * Reads the shared request, not the cached field; yields null when no authorization is pending
     * and does nothing when keyId or apiKey is missing.
     */
    fun onStoragePermissionGranted(): Unit? =
        (DeepLinkHandler.request as? DeeplinkRequest.Authorization)?.run {
            if (this.keyId != null && this.apiKey != null) {
                (view as? LoadingView)?.setLoading(true)
                // The shared request is cleared only after the key arrives, so a failed fetch
                // leaves it in place; loading stays on until performExchange finishes.
                disposeOnUnbind(
                    encryptionInteractor.getEncryptionKey(this.keyId, this.apiKey)
                        .applySchedulers(scheduler)
                        .subscribeBy(
                            onError = {
                                (view as? BaseEvents)?.onError(it)
                                (view as? LoadingView)?.setLoading(false)
                            },
                            onSuccess = {
                                DeepLinkHandler.resetData()
                                performExchange(it)
                            }
                        )
                )
            }
        }

    /**
     * Runs the use case on the file from getExchangeFile and, on success, passes the written
     * file's path through addFileRefQueryParameter to build the redirect.
     */
    private fun performExchange(keyExchange: KeyExchange) =
        disposeOnUnbind(
            consentUseCase.execute(keyExchange, FILE_REFERENCE, getExchangeFile())
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        (view as? LoadingView)?.setLoading(false)
                        (view as? BaseEvents)?.onError(it)
                    },
                    onSuccess = {
                        (view as? LoadingView)?.setLoading(false)
                        // Only the app the consent names by its package gets the file reference.
                        authorization?.run {
                            // A null or blank package name ends the flow with no redirect and no
                            // further view call.
                            packageName?.takeIfNotBlank()?.let { appPackage ->
                                (view as? App2AppConsentView)?.openRedirectUrl(addFileRefQueryParameter(it.path), appPackage)
                            }
                        }
                    }
                )
        )

    /**
     * If the view gives no directory or isn't an App2AppConsentView, the parent is null and
     * java.io.File uses the bare name as a relative path.
     */
    private fun getExchangeFile() = File((view as? App2AppConsentView)?.getDocumentsDirectory(), DATA_EXCHANGE_FILE_NAME)

    /**
     * Sets the fixed texts, then, for an App2AppConsentView with a pending authorization, sets the
     * title and icon from a non-blank package name and fills the scope list.
     */
    private fun populateConsentView(view: BaseConsentView) {
        view.setHeading(R.string.ega_dataexchange_permission_denied_message_text)
        view.setDescriptionParagraph(R.string.ega_immunization_service_agreement_description_PKV)
        view.setDataExchangeParagraph(R.string.ega_datarequest_insurance_agreement_description_part2)

        (view as? App2AppConsentView)?.let { consentView ->
            (DeepLinkHandler.request as? DeeplinkRequest.Authorization)
                ?.let { authorization ->
                    authorization.packageName?.let { it.takeIfNotBlank()?.let { consentView.setTitle(it); consentView.setIcon(it) } }
                    // A null scope becomes the empty string, which the mapper turns into an empty
                    // list.
                    consentView.setScopes(scopeMapper.toPresentation(authorization.scope.orEmpty()))
                }
        }
    }
}
