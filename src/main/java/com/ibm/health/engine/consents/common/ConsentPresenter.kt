/*
 * Loads the consent text for a chosen type, tracks the checkbox, and records acceptance. After
 * binding it starts the text request and the legal-links request, both disposed on unbind. A
 * successful text load stores its version and hands the content to the view. consentType must be
 * set before binding, and consentGranted reads consentVersion, so it needs a load to have
 * succeeded.
 */
package com.ibm.health.engine.consents.common

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.TextRepository
import com.ibm.health.engine.util.BasePresenter
import com.ibm.health.engine.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

class ConsentPresenter(
    private val textRepository: TextRepository,
    private val schedulerProvider: SchedulerProvider,
    private val legalLinksDelegate: LegalLinksSetterDelegate,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository
) : BasePresenter<CommonConsentView>(), LegalLinksSetterDelegate by legalLinksDelegate {

    lateinit var consentType: ConsentTypeContent
    /**
     * Set only by a successful text load; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentVersion: String

    var isChecked: Boolean = false
        set(value) {
            field = value
            // Setting the flag also drives the confirm button: true enables it, false disables it.
            view?.toggleButton(value)
        }

    override fun afterBind(view: CommonConsentView) {
        this.view = view

        setText()
        disposeOnUnbind(
            setLegalLinks(view)
                .subscribeBy(onError = Lumber::e)
        )
    }

    fun consentGranted() {
        // Saved locally before notifying the view, because the view finishes the activity in that
        // callback.
        consentAcceptanceRepository.saveLocalConsentVersion(consentType, consentVersion)
        view?.onConsentGranted(consentVersion)
    }

    internal fun setText() {
        // Loading stays on until one of the callbacks clears it; on failure the view reports the
        // error as critical.
        view?.setLoading(true)
        disposeOnUnbind(
            textRepository
                .getConsent(consentType)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        view?.setLoading(false)
                        view?.onError(it)
                    },
                    onSuccess = {
                        this.consentVersion = it.version
                        view?.setLoading(false)
                        view?.populateConsentText(it)
                    }
                )
        )
    }
}
