/*
 * Loads and records consent for the DX_FROM_EPA consent type on a ConsentBottomSheet view. Binding
 * the view sets the legal links, then loads the consent title and text and keeps the returned
 * version. When the user agrees, a consent entry carrying that version is granted, a sharing log
 * entry is written, and the view moves to the next screen. Both flows toggle loading, report
 * errors to the view and are disposed on unbind.
 */
package com.ibm.health.epa.ui.document.consent

import com.ibm.health.contract.consentTypeContent
import com.ibm.health.contract.validity
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity
import com.ibm.health.contract.logging.LogEntry
import com.ibm.health.contract.logging.SharingPurpose
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.logging.Logger
import com.ibm.health.epa.ui.util.applySchedulers
import com.ibm.health.ui.consent.ConsentBottomSheet
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime

class DocumentConsentPresenter(
        private val logger: Logger,
        private val documentFileName: String,
        private val textRepository: TextRepository,
        private val consentRepository: ConsentRepository,
        private val scheduler: SchedulerProvider = SchedulerProvider.default(),
        val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<ConsentBottomSheet>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {

    /**
     * Version of the loaded consent text. It stays null until loadConsent succeeds and is read
     * with !! when an entry is built, so onConsentGiven needs the text loaded first.
     */
    private var version: String? = null

    companion object {
        private val consentType = ConsentType.DX_FROM_EPA
    }

    /**
     * The log entry is written only after the grant completes, because toSingle turns the
     * completion into a value that map can act on. A failed grant skips logging and goes to
     * onError.
     */
    fun onConsentGiven() {
        disposeOnUnbind(
                consentRepository.grantConsent(createConsentEntry())
                        .toSingle { }
                        .map { logConsentGiven() }
                        .applySchedulers(scheduler)
                        .toggleLoading { view?.setLoading(it) }
        .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = { view?.goToNextScreen() }
        ))
    }

    override fun afterBind(view: ConsentBottomSheet) {
        loadConsent(view)
    }

    /**
     * andThen requests the consent text only after setLegalLinks completes.
     */
    private fun loadConsent(view: ConsentBottomSheet) {
        disposeOnUnbind(
                setLegalLinks(view).andThen(textRepository.getConsent(consentType.consentTypeContent)).applySchedulers(scheduler)
                        .toggleLoading { view.setLoading(it) }
                        .subscribeBy(
                                onError = { view.onError(it) },
                                onSuccess = {
                                    version = it.version
                                    view.populateConsentTitle(it.title)
                                    view.populateConsentText(it.content)
                                }
                        )
        )
    }

    private fun logConsentGiven() {
        // The document file name is passed as both the second and third argument, with the current
        // zoned time formatted as day, month, year and hours.
        logger.log(LogEntry("", documentFileName, documentFileName, ZonedDateTime.now().toDayMonthYearHoursDateWithComma(), SharingPurpose.EXTERNAL))
    }

    /**
     * A new entry is built on each call, so date is the moment of the grant.
     */
    private fun createConsentEntry(): ConsentEntry = object : ConsentEntry {
        override val consentType: ConsentType = DocumentConsentPresenter.consentType
        override val date: LocalDateTime = LocalDateTime.now()
        // Here consentType is the object's own property, set on the line above; swapping the two
        // lines would read it before it is initialized.
        override val validity: ConsentValidity = consentType.validity
        override val version: String = this@DocumentConsentPresenter.version!!

        override val title: String = ""
        override val text: String = ""
        override val content: String = ""
    }
}
