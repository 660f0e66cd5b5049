/*
 * Drives the checkup consent view. On each bind it sets the heading and description texts and the
 * data-exchange text, using the delegated InsuranceChecker to choose between PKV and GKV wording.
 * executeConsent grants the procedure consent asynchronously. It reports progress and the result
 * through the base class's loadingSubject and isConsentGrantedSubject. onConsentGiven only calls
 * the base class's updateAgeAndGender, and the grant itself happens in executeConsent.
 */
package com.ibm.health.ega.ui.checkup.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter for the checkup consent; texts depend on the kind of health insurance.
 */
internal class CheckupConsentPresenter(
    private val procedureInteractor: EgaProcedureConsentInteractor,
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker,
    legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    scheduler,
    legalLinksSetter
), InsuranceChecker by insuranceChecker {

    /**
     * Texts are written after the base setup on every bind, so a rebound view is filled again.
     */
    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        populateView(view)
    }

    override fun onConsentGiven() {
        updateAgeAndGender()
    }

    /**
     * The subscription is disposed on unbind. The grant is reported only on completion. Loading is
     * cleared on completion and on error; an error is logged and shown.
     */
    override fun executeConsent() {
        // On completion, loading is set to false before the grant is emitted, so observers see
        // loading end before they see the consent as granted.
        disposeOnUnbind(
            procedureInteractor
                .grantConsent()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        loadingSubject.onNext(false)
                        view?.onError(it)
                    },
                    onComplete = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    }
                )
        )
    }

    private fun populateView(view: BaseConsentView) {
        with(view) {
            setHeading(R.string.ega_procedure_service_agreement_headline)
            // getInsuranceAlternative comes from the InsuranceChecker delegation and returns one
            // of two resource ids, the first for PKV and the second for GKV. Which one it returns
            // is decided by the delegated checker.
            setDescriptionParagraph(
                getInsuranceAlternative(
                    R.string.ega_procedure_service_agreement_description_PKV,
                    R.string.ega_procedure_service_agreement_description_GKV
                )
            )
            // With the extended core data pool activated, the data-exchange wording also depends
            // on the insurance type. Otherwise a single manual-exchange text is used for everyone.
            if (EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)) {
                setDataExchangeParagraph(
                    getInsuranceAlternative(
                        R.string.ega_procedure_service_agreement_data_exchange_auto_PKV,
                        R.string.ega_procedure_service_agreement_data_exchange_auto_GKV
                    )
                )
            } else {
                setDataExchangeParagraph(
                    R.string.ega_procedure_service_agreement_data_exchange_manu
                )
            }
        }
    }
}
