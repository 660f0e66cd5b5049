/*
 * Drives the hospital encounter detail screen. When a view binds, it loads a prepared detail model
 * and pushes each field into the view. It then separately fetches the raw encounter to wire the
 * medical case button to a link bottom sheet. Both subscriptions use the provider's schedulers and
 * are disposed on unbind. The detail path reaches the view through the nullable view property, so
 * its view calls do nothing once no view is bound.
 */
package com.ibm.health.ega.ui.encounter.hospital

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.hospital.usecase.GetEncounterHospitalDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.util.takeIfNotBlank
import io.reactivex.rxkotlin.subscribeBy

class EncounterHospitalDetailPresenter(
    private val entryId: String,
    private val getEncounterUseCase: GetEncounterUseCase,
    private val getEncounterDetailUseCase: GetEncounterHospitalDetailUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterHospitalDetailView>() {

    /**
     * Returns null unless both ends are non-null and takeIfNotBlank keeps them. For start "A" and
     * end "B" it yields "A", a space, the localized separator, a space, then "B".
     */
    private fun formatPeriod(startDate: String?, endDate: String?): String? {
        if (startDate != null && startDate.takeIfNotBlank() != null &&
            endDate != null && endDate.takeIfNotBlank() != null
        ) {
            val separator = view?.getString(R.string.ega_hospital_periodofstay_separator)
            return "${startDate.takeIfNotBlank()} $separator ${endDate.takeIfNotBlank()}"
        }
        return null
    }

    /**
     * The detail load is started before the encounter lookup, and the two run as separate
     * subscriptions.
     */
    override fun afterBind(view: EncounterHospitalDetailView) {
        loadEncounterDetails()
        observeEncounter(view)
    }

    /**
     * Public, so it can be called again to reload. The medical case feature flag is passed to the
     * use case, and toggleLoading drives the view's loading state for the request.
     */
    fun loadEncounterDetails() {
        getEncounterDetailUseCase.execute(
            entryId,
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
        ).applySchedulers(scheduler).toggleLoading {
            view?.setLoading(it)
        }
            .subscribeBy(
                onError = {
                    runIfItemNotFoundOrLogAndShow(it) {
                        // Closing the screen is the action handed to runIfItemNotFoundOrLogAndShow
                        // for this failure.
                        view?.close()
                    }
                },
                onSuccess = { model ->
                    val title = view?.getString(R.string.ega_datarequest_hospital_claim).orEmpty()
                    view?.setDetailViewHeaderInfo(
                        title,
                        model.subtitle,
                        model.sourceResId,
                        model.sourceIsUpArrow
                    )
                    view?.setPeriod(formatPeriod(model.periodStart, model.periodEnd))
                    view?.setPrincipleDiagnoses(model.principleDiagnosis)
                    view?.setSecondaryDiagnoses(model.secondaryDiagnosis)
                    view?.setOrganization(model.organization)
                    view?.setTotalCosts(model.totalCosts)
                    view?.setPatientNumber(model.patientNumber)
                    view?.setOtherDepartment(model.otherDepartment)
                    view?.setDismissingDepartment(model.dismissingDepartment)
                    view?.setType(model.type)
                    view?.setClaim(model.claim)
                    view?.setProcedure(model.procedure)
                    view?.setAddress(model.address.first, model.address.second)
                    view?.setAdmitSource(model.admitSource)

                    if (model.address.second == null && model.organization == null) {
                        // The headline is hidden only when both the address value and the
                        // organization are null. The address title resource alone does not keep it
                        // visible.
                        view?.hideAddressHeadline()
                    } else {
                        view?.showAddressHeadline()
                    }
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Tags are shown only when the same feature flag that was passed to the
                        // use case is active.
                        view?.showMedicalCaseTags(model.medicalCases)
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Uses the bound view argument rather than the nullable view property, and an error is only
     * logged. The button action is set only when the container is a HuiMedicalCase.
     */
    private fun observeEncounter(view: EncounterHospitalDetailView) {
        getEncounterUseCase.get(entryId).applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber::e,
                onSuccess = { item ->
                    (view.medicalCaseContainer as? HuiMedicalCase)?.setButtonAction {
                        // A tap does nothing when the encounter has no meta. A missing first
                        // additional department or organization name becomes an empty string.
                        item.meta?.let {
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    item.identifier,
                                    ObjectType.HOSPITAL_ENCOUNTER,
                                    it,
                                    item.hospital?.additionalDepartment?.firstOrNull().orEmpty(),
                                    item.organization?.name.orEmpty()
                                )
                            )
                        }
                    }
                }
            ).disposeOnUnbind()
    }
}
