/*
 * Drives the consent screen. When a view is bound, it shows loading, fetches the usage-agreement
 * text and fills in the legal links through the delegate it implements by delegation, and both
 * subscriptions are disposed on unbind. A successful fetch stores the text's version, clears
 * loading and hands the content to the view. The checked flag mirrors the checkbox and enables or
 * disables the confirm button. Saving records the stored version locally before asking the view to
 * move on.
 */
package com.ibm.health.engine.consents.shoppingCartConsent

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.TextRepository
import com.ibm.health.engine.util.BasePresenter
import com.ibm.health.engine.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

internal class ShoppingCartConsentPresenter(
    private val consentAcceptanceRepository: ConsentAcceptanceRepository,
    private val textRepository: TextRepository,
    private val scheduler: SchedulerProvider,
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<ShoppingCartConsentView>(),
    LegalLinksSetterDelegate by legalLinksSetterDelegate {

    private var checked = false

    private val consentTypeContent = ConsentTypeContent.USAGE_AGREEMENT

    /**
     * Assigned only when the consent text loads successfully, and read by
     * saveShoppingCartConsentAgreement, so saving requires the text to have loaded first.
     */
    internal lateinit var consentVersion: String

    override fun afterBind(view: ShoppingCartConsentView) {
        view.setLoading(true)
        loadConsentText(view)
        disposeOnUnbind(
            setLegalLinks(view).subscribeBy(
                onError = Lumber::e
            )
        )
    }

    private fun loadConsentText(view: ShoppingCartConsentView) {
        disposeOnUnbind(
            textRepository.getConsent(consentTypeContent)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { view.onError(it) },
                    onSuccess = { htmlTransformation: HtmlContentTransformation ->
                        consentVersion = htmlTransformation.version
                        view.setLoading(false)
                        view.populateConsentText(htmlTransformation)
                    }
                )
        )
    }

    fun isChecked() = checked

    fun saveShoppingCartConsentAgreement() {
        // Stores the version of the text that was actually fetched and shown, so the saved
        // acceptance matches what the user saw.
        consentAcceptanceRepository.saveLocalConsentVersion(
            consentTypeContent,
            consentVersion
        )

        view?.nextScreen()
    }

    fun setChecked(value: Boolean) {
        this.checked = value
        view?.toggleButton(value)
    }
}
