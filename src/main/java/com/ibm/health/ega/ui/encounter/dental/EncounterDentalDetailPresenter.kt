/*
 * Loads the details of one dental encounter by its entry id and pushes the formatted fields into
 * the bound view. It also fetches the encounter itself to wire up the medical-case link button. On
 * bind, afterBind starts the detail load before the encounter subscription, and both go through
 * disposeOnUnbind so they end when the view unbinds. The detail success callback stores the year,
 * month and quarter in fields that onCostsClicked later passes to the view, so a click before that
 * load succeeds sends the defaults 0, null and 0.
 */
package com.ibm.health.ega.ui.encounter.dental

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.dental.usecases.GetEncounterDentalDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.timeline.util.toTitle
import com.ibm.health.ui.HuiMedicalCase
import io.reactivex.rxkotlin.subscribeBy

class EncounterDentalDetailPresenter(
    private val entryId: String,
    private val encounterUseCase: GetEncounterUseCase,
    private val encounterDetailUseCase: GetEncounterDentalDetailUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterDentalDetailView>() {

    /**
     * These three fields are written only in the detail success callback; monthValue stays
     * nullable because it copies the details' month as is.
     */
    var yearValue: Int = 0
    var monthValue: Int? = null
    var quarterValue: Int = 0

    override fun afterBind(view: EncounterDentalDetailView) {
        loadEncounterDetails()
        bindEncounter(view)
    }

    /**
     * Evaluates to null and does nothing while no view is bound; otherwise it sends the period
     * values as they stand at click time.
     */
    fun onCostsClicked() = view?.displayCosts(monthValue, quarterValue, yearValue)

    /**
     * The safe cast means no button action is set when the container is not a HuiMedicalCase;
     * errors are only logged, so the button then keeps whatever action it had.
     */
    private fun bindEncounter(view: EncounterDentalDetailView) {
        disposeOnUnbind(
            encounterUseCase.get(entryId)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onSuccess = { encounter ->
                        val medicalCaseContainer =
                            view.medicalCaseContainer as? HuiMedicalCase
                        medicalCaseContainer?.setButtonAction {
                            // A tap does nothing when the encounter has no meta, because the link
                            // needs that meta.
                            encounter.meta?.let {
                                // The title falls back from the practitioner's qualification text
                                // to the tooth tab string, or to empty if getString gives null;
                                // the subtitle falls back to the practitioner name, then to empty.
                                view.showMedicalCaseLinkBottomSheet(
                                    MedicalCaseEntryLink(
                                        objectId = encounter.identifier,
                                        objectType = ObjectType.DENTAL_ENCOUNTER,
                                        meta = it,
                                        title = encounter.practitioner?.qualification?.code?.text
                                            ?: view.getString(R.string.ega_tab_tooth_title).orEmpty(),
                                        subtitle = encounter.practitioner?.name?.text ?: ""
                                    )
                                )
                            }
                        }
                    }
                )
        )
    }

    /**
     * The medical-case flag is read once for the request and read again on success to decide about
     * the tags; toggleLoading reports start and end of the request to the view's loading
     * indicator.
     */
    fun loadEncounterDetails() {
        disposeOnUnbind(encounterDetailUseCase.execute(entryId, EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
            .applySchedulers(scheduler)
            .toggleLoading { showLoading -> view?.setLoading(showLoading) }
            .subscribeBy(
                onError = { throwable ->
                    runIfItemNotFoundOrLogAndShow(throwable) {
                        // The close action is handed to runIfItemNotFoundOrLogAndShow, which
                        // decides whether it runs for this error.
                        view?.close()
                    }
                },
                onSuccess = { details ->
                    yearValue = details.yearValue
                    monthValue = details.monthValue
                    quarterValue = details.quarterValue

                    val defaultTitle = view?.getString(R.string.ega_tab_tooth_title) ?: ""
                    val periodQuarter =
                        view?.getString(R.string.ega_datarequest_doctor_visit_time_period_2)

                    view?.setDetailViewHeaderInfo(
                        details.title ?: defaultTitle,
                        details.subtitle,
                        details.sourceResId,
                        details.sourceIsUpArrow
                    )
                    view?.setTypeOfService(details.typeOfService.orEmpty())
                    view?.setAdmissionDate(details.admissionDate.orEmpty())
                    view?.setTreatmentList(details.treatments.orEmpty())
                    view?.setPractitioner(details.practitioner.orEmpty())
                    view?.setCosts(
                        buildCostsText(
                            hasInformation = details.hasCostInfo,
                            billablePeriod = details.billablePeriod,
                            quarterTitle = periodQuarter
                        )
                    )
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Tags are shown only while the medical-case feature is activated;
                        // otherwise the view is not told about them.
                        view?.showMedicalCaseTags(details.medicalCases)
                    }
                }
            ))
    }

    /**
     * Creates the text for the costs textView.
     * @return the text of the costs button or [null], if there are either no costs or no billable period.
     */
    private fun buildCostsText(
        hasInformation: Boolean,
        billablePeriod: Period?,
        quarterTitle: String?
    ): String? {
        // For example, hasInformation true with a period gives that period's title, built with the
        // quarter label; hasInformation false, or a null period, gives null, so setCosts receives
        // null.
        return if (hasInformation && billablePeriod != null) {
            billablePeriod.toTitle(quarterTitle)
        } else {
            null
        }
    }
}
