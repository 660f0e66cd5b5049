/*
 * Loads the cancellation text for a module consent entry and pushes it to the bound view. On bind,
 * it combines the data privacy link with the map's "cancellation" value through
 * GetConsentSpannedUseCase, and the view turns them into a Spanned. Loading is shown meanwhile,
 * and the title and text are set together on success. Errors go to the view's onError. Entries
 * without custom data load nothing, and no title is set.
 */
package com.ibm.health.engine.consents.history.details.agreement

import android.text.Spanned
import com.ibm.health.contract.LegalModule
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.engine.consents.history.details.GetConsentSpannedUseCase
import com.ibm.health.engine.util.BasePresenter
import com.ibm.health.engine.util.applySchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

internal class AgreementMedicationPlanPresenter(
    private val consentEntry: ConsentEntry,
    private val consentSpannedUseCase: GetConsentSpannedUseCase,
    private val schedulers: SchedulerProvider,
    private val legalModule: LegalModule
) : BasePresenter<AgreementMedicationPlanView>() {

    override fun afterBind(view: AgreementMedicationPlanView) {
        val moduleConsentEntry = consentEntry as? ModuleConsentEntry
        moduleConsentEntry?.customConsentData?.let {
            // Tying the subscription to unbind stops results from reaching a view that has been
            // unbound.
            disposeOnUnbind(
                loadCancellationText(it).applySchedulers(schedulers)
                    .toggleLoading { view.setLoading(it) }
                    .subscribeBy(
                        onSuccess = {
                            view.displayTitle(consentEntry.title.orEmpty())
                            view.displayText(it)
                        },
                        onError = view::onError
                    )
            )
        }
    }

    /**
     * Both inputs are already known and only wrapped in Single.just. A missing "cancellation" key
     * yields an empty string.
     */
    private fun loadCancellationText(
        data: Map<String, String>
    ): Single<Spanned> = consentSpannedUseCase.execute(
        Single.just(legalModule.provideDataPrivacyLink()),
        Single.just(data["cancellation"].orEmpty())
    ).map(::toSpanned)

    // first holds the privacy link, second the cancellation text
    private fun toSpanned(pair: Pair<String, String>): Spanned =
        view!!.provideSpannedText(pair.second, pair.first)
}
