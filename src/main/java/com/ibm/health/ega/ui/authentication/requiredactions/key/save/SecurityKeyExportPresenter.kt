/*
 * Shared presenter for showing and exporting the recovery key. afterBind starts forwarding loading
 * flags to the view, then loads or generates the key information, stores it, shows its hex
 * fingerprint and QR code, and completes keyGeneratedSubject. Each save or share method rebuilds
 * the QR bitmap and hex from the stored key, asks the view for a layout, and hands it to
 * ExportKeyUseCase. They all finish through subscribeWithLoading. Every export method returns
 * silently while the key is not yet loaded.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.document.file.FileType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.authentication.FixedGetOrGenerateKeyUseCase
import com.ibm.health.ega.ui.authentication.registration.usecase.ExportKeyUseCase
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.io.File

open class SecurityKeyExportPresenter<T : SecurityKeyExportView>(
    private val useCase: ExportKeyUseCase,
    private var getOrGenerateKeyUseCase: EgaGetOrGenerateKeyUseCase,
    private val qrCodeUtil: QRCodeUtil,
    private val scheduler: SchedulerProvider
) : BasePresenter<T>() {

    companion object

    /**
     * Stays null until the load in afterBind succeeds; the export methods and subclasses check it
     * before doing anything.
     */
    protected var keyInformation: KeyInformation? = null
    /**
     * Receives the loading flags produced by wrapWithDelayedLoading; handleLoading forwards them
     * to the view on the main thread.
     */
    protected val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Completes once the key information is set; a CompletableSubject replays its completion to
     * later subscribers.
     */
    protected val keyGeneratedSubject: CompletableSubject = CompletableSubject.create()

    /**
     * Resets the view to not loading on subscribe. Because this is a PublishSubject, flags emitted
     * before afterBind calls this are lost.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe { view?.setLoading(false) }
                .subscribeBy(
                    onNext = { loading ->
                        view?.setLoading(loading)
                    },
                    onError = Lumber::e
                )
        )
    }

    /**
     * Encodes the hex of the recovery key's encoded bytes into a 200 by 200 QR bitmap and returns
     * the pair, or null if no key is loaded.
     */
    private fun generateQrPair(): Pair<Bitmap, String>? {
        val keyInfo = keyInformation ?: return null

        val hash = keyInfo.recoveryKey.key.encoded.toHex()
        val qrCode: Bitmap = qrCodeUtil.generateQrCode(hash, 200, 200)

        return qrCode to hash
    }

    fun savePdf(pfd: ParcelFileDescriptor) {
        val generatedQR = generateQrPair() ?: return

        val (qrCode: Bitmap, hash: String) = generatedQR

        // Loading is shown at once; the export's own loading flags arrive later through
        // loadingSubject.
        view?.setLoading(true)

        val pdfView = view?.getPDFView(bitmap = qrCode, hex = hash) ?: return

        val exportKeyAsPdf: Completable = useCase.exportKeyAsPdf(
            pfd,
            pdfView
        )

        handleSaveCompletion(exportKeyAsPdf)
    }

    /**
     * Both PDF and JPEG saves to a file descriptor share this success path.
     */
    private fun handleSaveCompletion(exportKeyAsPdf: Completable) = subscribeWithLoading(
        exportKeyAsPdf
    ) { view?.showSaveSuccessDialog() }

    /**
     * Unlike savePdf, this writes to a File at the given path, and on success offers that file to
     * the share dialog typed as PDF.
     */
    fun sharePdf(fileName: String) {
        val generatedQR = generateQrPair() ?: return

        val (qrCode, hash) = generatedQR

        view?.setLoading(true)

        val pdfView = view?.getPDFView(bitmap = qrCode, hex = hash) ?: return

        File(fileName).let {
            handleShareCompletion(
                useCase.exportKeyAsPdf(
                    it,
                    pdfView
                ), it, FileType.PDF
            )
        }
    }

    private fun handleShareCompletion(completable: Completable, fileName: File, mediaType: FileType) =
        subscribeWithLoading(completable) { view?.showShareSecurityDialog(fileName, mediaType) }

    /**
     * Same flow as savePdf, but it renders the bitmap layout and exports it as a photo.
     */
    fun saveJpeg(pfd: ParcelFileDescriptor) {
        val generatedQR = generateQrPair() ?: return

        val (qrCode, hash) = generatedQR

        view?.setLoading(true)

        val jpegView = view?.getBitmapView(bitmap = qrCode, hex = hash) ?: return

        val exportKeyAsPhoto: Completable = useCase.exportKeyAsPhoto(
            pfd,
            jpegView
        )

        handleSaveCompletion(exportKeyAsPhoto)
    }

    fun shareJpeg(fileName: String) {
        val generatedQR = generateQrPair() ?: return

        val (qrCode, hash) = generatedQR

        view?.setLoading(true)

        val jpegView = view?.getBitmapView(bitmap = qrCode, hex = hash) ?: return
        File(fileName).let {
            handleShareCompletion(
                useCase.exportKeyAsPhoto(
                    it,
                    jpegView
                ), it, FileType.JPEG
            )
        }
    }

    /**
     * The key is fetched on the compute scheduler and applied on main. The captured view parameter
     * is used directly, so the fingerprint text and QR image both get the same hex string.
     */
    override fun afterBind(view: T) {
        handleLoading()

        addDisposable(
            getOrGenerateKeyInfo().subscribeOn(scheduler.compute).observeOn(scheduler.main)
                .subscribeBy(
                    onError = Lumber::e,
                    onSuccess = { keyInfo ->
                        keyInformation = keyInfo
                        val hash = keyInfo.recoveryKey.key.encoded.toHex()
                        view.setFingerPrintText(hash)
                        view.setQrImage(hash, qrCodeUtil)
                        keyGeneratedSubject.onComplete()
                    })
        )
    }

    /**
     * If [EgaGetOrGenerateKeyUseCase] was registered in [FixedGetOrGenerateKeyUseCase], produce the assigned
     * [KeyInformation].
     * If not: fall back to the injected [EgaGetOrGenerateKeyUseCase].
     */
    private fun getOrGenerateKeyInfo(): Single<KeyInformation> = FixedGetOrGenerateKeyUseCase.get()?.getOrGenerateKey()
        ?: getOrGenerateKeyUseCase.getOrGenerateKey()

    /**
     * Tracks the export's disposable and routes its loading state through loadingSubject. Any
     * failure is logged and shown as a generic error dialog, while success runs the caller's
     * callback on the main thread.
     */
    private fun subscribeWithLoading(
        exportKeyAsFile: Completable,
        doOnComplete: () -> Unit
    ) = addDisposable(
        exportKeyAsFile
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.showDialog(EgaDialog.Error())
                },
                onComplete = doOnComplete
            )
    )
}
