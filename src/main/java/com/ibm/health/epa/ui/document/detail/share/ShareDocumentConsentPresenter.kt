/*
 * Drives the consent screen for sending an EPA document. After binding, it sets the legal links
 * and fetches the consent text. When consent is given, it records the consent, logs the sharing
 * and delivers the file through the module data receiver. The fetched text is kept in
 * transformation and reused for the consent entry, so loading must succeed before onConsentGiven.
 * Results go to the bound ConsentBottomSheet, and temporary files are cleaned on both success and
 * failure.
 */
package com.ibm.health.epa.ui.document.detail.share

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.logging.LogEntry
import com.ibm.health.contract.logging.SharingPurpose
import com.ibm.health.contract.receiver.ModuleDataReceiver
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.document.mapper.DocumentDeliverableMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.mapper.TempFileCreationHelper
import com.ibm.health.epa.ui.logging.Logger
import com.ibm.health.epa.ui.util.applySchedulers
import com.ibm.health.ui.consent.ConsentBottomSheet
import com.ibm.health.ui.util.fileCleaner
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.ZonedDateTime

class ShareDocumentConsentPresenter(
    private val textRepository: TextRepository,
    private val consentRepository: ConsentRepository,
    private val schedulerProvider: SchedulerProvider,
    private val egaModuleDataReceiver: ModuleDataReceiver,
    private val deliverableMapper: DocumentDeliverableMapper,
    private val logger: Logger,
    private val attachmentFile: ByteArray,
    private val tempFileCreationHelper: TempFileCreationHelper,
    private val document: EpaDocumentPresentation.EpaDocument,
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<ConsentBottomSheet>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {

    /**
     * Set only in the success branch of loadConsentText and read by buildConsentEntry.
     */
    private lateinit var transformation: HtmlContentTransformation

    internal fun loadConsentText(view: ConsentBottomSheet) {
        view.setLoading(true)
        // The legal links are set first. If that Completable fails, the consent text is never
        // requested and the error goes to the view.
        setLegalLinks(view)
            .andThen(
                textRepository.getConsent(
                    ConsentTypeContent.DX_FROM_EPA
                )
            )
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
            .subscribeBy(
                onError = {
                    view.setLoading(false)
                    view.onError(it)
                },
                onSuccess = {
                    transformation = it
                    view.setLoading(false)
                    view.populateConsentTitle(it.title)
                    view.populateConsentText(it.content)
                }
            )
            .disposeOnUnbind()
    }

    fun onConsentGiven() {
        view?.setLoading(true)
        // The steps run in order: grant consent, then log, then send, and a failure at any step
        // skips the rest. toSingle {} turns the finished grant into a Unit value so that map and
        // flatMapCompletable can chain. buildConsentEntry runs right away, so the entry's date is
        // the moment of confirmation.
        consentRepository.grantConsent(buildConsentEntry())
            .toSingle {}
            .map { logSharing() }
            .flatMapCompletable { sendDeliverable() }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    fileCleaner.cleanFilesInBackground()
                    view?.setLoading(false)
                    view?.onError(it)
                },
                onComplete = {
                    fileCleaner.cleanFilesInBackground()
                    view?.setLoading(false)
                    view?.goToNextScreen()
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Writes the bytes to a temporary file named after the document uri with its MIME type, maps
     * the document and file to a deliverable and returns the receiver's Completable. The file is
     * created only when flatMapCompletable reaches this step, after consent was granted and
     * logged.
     */
    private fun sendDeliverable(): Completable {
        val file = tempFileCreationHelper.createTempFile(
            mimeType = document.mimeType,
            fileName = document.uri,
            bytes = attachmentFile
        )
        val deliverable = deliverableMapper.toDeliverable(
            document,
            file
        )

        return egaModuleDataReceiver.receive(deliverable)
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
    }

    /**
     * Starts the consent-text load for the bound view. Because the fragment binds in onStart, the
     * text is fetched again each time it starts.
     */
    override fun afterBind(view: ConsentBottomSheet) {
        loadConsentText(view)
    }

    /**
     * Records a sharing entry with the document's id, title and uri and the current time as
     * formatted text, tagged EPA_TO_EGA_DOCX.
     */
    private fun logSharing() {
        logger.log(
            LogEntry(
                fileId = document.uniqueId,
                fileTitle = document.title,
                time = ZonedDateTime.now().toDayMonthYearHoursDateWithComma(),
                fileName = document.uri,
                purpose = SharingPurpose.EPA_TO_EGA_DOCX
            )
        )
    }

    /**
     * Requires transformation to be set, or the lateinit access throws. Both text and content
     * carry the consent content, and the entry is valid one time and typed DX_FROM_EPA, the same
     * type used to fetch the text.
     */
    private fun buildConsentEntry(): ConsentEntry =
        object : ConsentEntry {
            override val title: String = transformation.title
            override val text: String = transformation.content
            override val content: String = transformation.content
            override val version: String = transformation.version
            override val date: org.threeten.bp.LocalDateTime =
                org.threeten.bp.LocalDateTime.now()
            override val validity: ConsentValidity =
                ConsentValidity.ONETIME
            override val consentType: ConsentType =
                ConsentType.DX_FROM_EPA
        }
}
