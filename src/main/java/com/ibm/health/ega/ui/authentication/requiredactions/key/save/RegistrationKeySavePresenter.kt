/*
 * Runs the registration screen where the user saves the recovery key, building on the shared
 * export presenter for the fingerprint, QR code and PDF or image export. On bind, the base class
 * loads the key information, and this class also sets the legal links. Confirming stores the key
 * data marked as saved. In recovery mode it then resets the key pair through the reset use case
 * and clears the pending keys. Confirm does nothing until the base class has loaded the key
 * information, so it relies on afterBind having finished.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.encryption.Base64Provider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.authentication.requiredactions.key.KeyGenerationData
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

/**
 * The export and key-generation use cases and the QR helper go only to the base class. Delegating
 * LegalLinksSetterDelegate supplies setLegalLinks, which afterBind uses.
 */
class RegistrationKeySavePresenter(
    exportKeyUseCase: ExportKeyUseCase,
    getOrGenerateKeyUseCase: EgaGetOrGenerateKeyUseCase,
    private val keyResetUseCase: EgaKeyResetUseCase,
    private val encryptionKeyFactory: EncryptionKeyFactory,
    private val storeKeyData: EntityStore<KeyGenerationData>,
    private val storePendingKeys: EntityStore<PendingKeys>,
    private val clipboardHelper: ClipboardHelper,
    qrCodeUtil: QRCodeUtil,
    private val scheduler: SchedulerProvider,
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate,
    private val textRepository: TextRepository
) : SecurityKeyExportPresenter<RegistrationKeySaveView>(
    exportKeyUseCase,
    getOrGenerateKeyUseCase,
    qrCodeUtil,
    scheduler
), LegalLinksSetterDelegate by legalLinksSetterDelegate {

    companion object

    /**
     * The button is enabled only when a bound view reports a checked checkbox, and the view
     * scrolls down only in that case; with no view bound, nothing is called.
     */
    fun toggleConfirmButton() {
        view?.toggleConfirmButton(view?.isCheckboxChecked() == true)
        if (view?.isCheckboxChecked() == true) {
            view?.scrollToTheBottom()
        }
    }

    /**
     * super.afterBind must run first because it starts the loading listener and the key load. The
     * legal-links subscription is disposed on unbind, and its errors are only logged.
     */
    override fun afterBind(view: RegistrationKeySaveView) {
        super.afterBind(view)

        disposeOnUnbind(
            setLegalLinks(view).subscribeBy(onError = Lumber::e)
        )
    }

    /**
     * Converts the public key to PKCS1 and wraps the encrypted private key the same way as
     * createKeyGenerationData. After the reset succeeds it removes the pending keys, then re-emits
     * the reset pair so the chain still yields a value.
     */
    private fun resetKeyPair(
        keyInfo: KeyInformation
    ): Single<KeyItemPair> = keyResetUseCase.execute(
        encryptionKeyFactory.getPublicKeyInPKCS1(keyInfo.publicKey),
        Base64Provider.from(keyInfo.encryptedPrivateKey)
    ).flatMap { storePendingKeys.remove().toSingleDefault(it) }

    fun confirm(isRecoveryMode: Boolean) {
        // If the key information is still null because the load has not finished or failed, the
        // tap is silently ignored.
        keyInformation?.let { keyInformation ->
            addDisposable(
                storeKeyData.save(createKeyGenerationData(keyInformation))
                    .flatMap { data ->
                        if (isRecoveryMode) {
                            // In recovery mode the chain's value becomes the reset key pair;
                            // onSuccess ignores the value either way, so both branches just finish
                            // with OK.
                            resetKeyPair(keyInformation)
                        } else {
                            Single.just(data)
                        }
                    }
                    .wrapWithDelayedLoading(loadingSubject, scheduler)
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = { error ->
                            view?.onError(error)
                        },
                        onSuccess = {
                            view?.finishWithOk()
                        }
                    )
            )
        }
    }

    /**
     * keyWasSaved is always true here, because this is only built when the user confirms saving.
     */
    private fun createKeyGenerationData(keyInformation: KeyInformation) = KeyGenerationData(
        publicKey = encryptionKeyFactory.getPublicKeyInPKCS1(keyInformation.publicKey),
        privateKey = Base64Provider.from(keyInformation.encryptedPrivateKey),
        keyWasSaved = true
    )

    fun saveKey() {
        view?.showBottomSheet()
    }

    fun copyFingerprintToClipboard(fingerprint: String) {
        clipboardHelper.copyText(ClipboardHelper.ClipboardLabel.EGA_FINGERPRINT, fingerprint, 20L)
    }

    /**
     * Opens the FAQ-labelled link whose URL the text repository provides for the key-save info
     * content.
     */
    fun onHelpClicked() {
        view?.openLink(
            R.string.ega_settings_disclosure_faq_label,
            textRepository.getExternalInfoUrl(InfoContent.KEY_SAVE)
        )
    }

}
