/*
 * Drives the ambulant encounter detail screen: after binding, it loads a prepared detail model and
 * pushes each field into the view, then separately fetches the raw encounter to wire the medical
 * case button to a link bottom sheet. Both subscriptions are handed to disposeOnUnbind. The detail
 * load stores year and quarter, which the diagnoses and costs click handlers later pass to the
 * view. Billable period text appears only when the detail reports matching information.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.ambulant.usecase.GetEncounterAmbulantDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.timeline.util.toTitle
import com.ibm.health.ui.HuiMedicalCase
import io.reactivex.rxkotlin.subscribeBy

internal class EncounterAmbulantDetailPresenter(
    private val entryId: String,
    private val encounterUseCase: GetEncounterUseCase,
    private val encounterDetailUseCase: GetEncounterAmbulantDetailUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<EncounterAmbulantView>() {

    /**
     * Both stay 0 until a detail load succeeds, so a click before that passes 0 to the view.
     */
    private var year: Int = 0
    private var quarter: Int = 0

    override fun afterBind(view: EncounterAmbulantView) {
        loadEncounterDetails()
        subscribeToEncounter(view)
    }

    private fun subscribeToEncounter(view: EncounterAmbulantView) {
        // The button action is set only when the container is a HuiMedicalCase; otherwise the
        // fetched encounter is unused. Errors are only logged.
        encounterUseCase.get(entryId).applySchedulers(schedulerProvider).subscribeBy(
            onError = { error -> Lumber.e(error) },
            onSuccess = { encounter: Encounter ->
                (view.medicalCaseContainer as? HuiMedicalCase)?.setButtonAction {
                    // Without meta, pressing the button opens nothing. A missing qualification
                    // text becomes an empty string, while the practitioner name may stay null.
                    encounter.meta?.run {
                        view.showMedicalCaseLinkBottomSheet(
                            MedicalCaseEntryLink(
                                encounter.identifier,
                                ObjectType.AMBULANT_ENCOUNTER,
                                this,
                                encounter.practitioner?.qualification?.code?.text ?: "",
                                encounter.practitioner?.name?.text
                            )
                        )
                    }
                }
            }
        ).disposeOnUnbind()
    }

    fun loadEncounterDetails() {
        // The MEDICAL_CASE flag is passed to the use case here and read again before the tags are
        // shown. The loading state is toggled around the request.
        encounterDetailUseCase
            .execute(
                entryId,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
            )
            .applySchedulers(schedulerProvider)
            .toggleLoading { isLoading -> view?.setLoading(isLoading) }
            .subscribeBy(
                onSuccess = { detail ->
                    year = detail.yearValue
                    quarter = detail.quarterValue
                    val durationText: String? =
                        this.view?.getString(R.string.ega_datarequest_doctor_visit_time_period_2)
                    this.view?.apply {
                        setDetailViewHeaderInfo(
                            detail.title,
                            detail.subtitle,
                            detail.sourceResId,
                            detail.sourceIsUpArrow
                        )
                        setTypeOfService(detail.typeOfService)
                        setAdmissionDate(detail.admissionDate)
                        setFreeOrderPositions(detail.freeOrderPositions)
                        setPractitioner(detail.practitioner)
                        // Diagnoses and costs share the same billable period and duration
                        // template. Each gets null when its own has-info flag is false.
                        setDiagnoses(
                            formatBillablePeriod(
                                detail.hasDiagnosesInfo,
                                detail.billablePeriod,
                                durationText
                            )
                        )
                        setCosts(
                            formatBillablePeriod(
                                detail.hasCostInfo,
                                detail.billablePeriod,
                                durationText
                            )
                        )
                        // Tags are shown only if the feature is active when the result arrives.
                        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
                            showMedicalCaseTags(detail.medicalCases)
                    }
                },
                onError = { error ->
                    runIfItemNotFoundOrLogAndShow(error) {
                        // The close action goes to runIfItemNotFoundOrLogAndShow, so it runs only
                        // for the error case that helper selects.
                        view?.close()
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Both handlers pass quarter first, then year, matching the view's parameter order.
     */
    fun onDiagnosesClicked() = view?.displayDiagnoses(quarter, year)
    fun onCostsClicked() = view?.displayCosts(quarter, year)

    /**
     * Gives null when the flag is false or the period is missing; for example, hasInformation=true
     * with billablePeriod=null gives null. Otherwise toTitle formats the period with the template.
     */
    private fun formatBillablePeriod(
        hasInformation: Boolean,
        billablePeriod: Period?,
        quarterTitle: String?
    ) = if (hasInformation && billablePeriod != null) billablePeriod.toTitle(quarterTitle) else null
}
