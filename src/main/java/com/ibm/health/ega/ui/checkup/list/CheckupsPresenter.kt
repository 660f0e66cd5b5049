/*
 * Loads the user's checkup consent and then the list of checkups for the bound CheckupsView.
 * Binding calls checkConsentAndLoadList, which fetches the consent state, sets up the stage view
 * and hands the state to subscribeToCheckups. A granted consent refreshes the user profile and
 * loads status groups filtered by the first profile; any other state loads the plain groups. Both
 * paths end in buildCheckupPresentations, which turns the groups into section headers, checkup
 * rows or a single empty item. Every subscription is registered with disposeOnUnbind, and all view
 * calls go through the nullable view.
 */
package com.ibm.health.ega.ui.checkup.list

import arrow.core.Either

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.models.item.CheckupExaminationGroup
import com.ibm.ega.android.procedure.models.item.CheckupExaminationStatusGroup
import com.ibm.ega.android.procedure.models.item.GroupedCheckupExaminations
import com.ibm.ega.android.procedure.models.item.GroupedCheckupStatusExaminations
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentBottomSheet
import com.ibm.health.ega.ui.checkup.hints.CheckupConsentPrerequisitesBottomSheet
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.ZonedDateTime

/**
 * Passes the InsuranceChecker interface on to the injected checker, so its methods are callable on
 * the presenter itself.
 */
class CheckupsPresenter(
    private val checkupExaminationGroupUseCase: EgaCheckupExaminationGroupUseCase,
    private val checkupExaminationGroupStatusUseCase: EgaCheckupExaminationGroupStatusUseCase,
    private val checkupConsentInteractor: EgaProcedureConsentInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker
) : BasePresenter<CheckupsView>(), InsuranceChecker by insuranceChecker {
    /**
     * Each bind starts a fresh consent check and list load.
     */
    override fun afterBind(view: CheckupsView) {
        checkConsentAndLoadList()
    }

    /**
     * Used as the doOnSubscribe hook, so the stage view is hidden until the consent result
     * arrives; only the recommendations-activated branch shows it again.
     */
    private fun hideStageViewOnSubscribe(disposable: Disposable) =
        view?.toggleStageView(false)

    /**
     * On failure the list is replaced by a single error item whose action asks the view to
     * refresh, and the stage view is hidden as well.
     */
    private fun subscribeToCheckups(consentStatusGranted: ConsentStatus) =
        loadCheckupsForConsent(consentStatusGranted).applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                    view?.toggleStageView(false)
                    view?.displayCheckups(listOf(CheckupPresentation.error { view?.refresh() }))
                },
                onNext = {
                    view?.displayCheckups(it)
                }
            ).disposeOnUnbind()

    /**
     * Only GRANTED takes the profile-filtered status path; every other consent value uses the
     * plain group use case. The profile refresh result is passed through sequence to get the
     * profile list for fetchStatusExaminations.
     */
    private fun loadCheckupsForConsent(consentStatusGranted: ConsentStatus): Observable<List<CheckupPresentation>> {
        return if (consentStatusGranted == ConsentStatus.GRANTED) {
            userProfileInteractor.refresh().toObservable()
                .map { it.sequence() }
                .flatMap {
                    fetchStatusExaminations(it)
                }
        } else {
            checkupExaminationGroupUseCase.list().map {
                mapExaminations(it)
            }.toObservable()
        }
    }

    // The earliest upcoming procedure, otherwise the most recent one.
    private fun selectProcedure(procedureList: List<Procedure>): Procedure {
        // The sort is ascending by date, so the first future entry is the soonest upcoming one.
        // Example: past January, future March and future May gives March; with only past dates,
        // last() gives the newest. Callers must pass a non-empty list, or last() throws.
        val sortedProcedures = procedureList.sortedBy { it.date }
        return sortedProcedures
            .filter { it.date?.isAfter(ZonedDateTime.now()) == true }
            .takeIf { it.isNotEmpty() }
            ?.first() ?: sortedProcedures.last()
    }

    /**
     * The feature flag is read again on every call, not cached.
     */
    private fun isRecommendationsActivated() =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CHECKUP_RECOMMENDATIONS)

    private fun isCheckupStatusActivated() =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.CHECKUP_STATUS)

    /**
     * Builds one row: the procedure date comes from selectProcedure when the group has
     * examinations, otherwise it is null. A status is set only for status groups and only while
     * the status feature is activated. A missing title becomes an empty string, and the code is
     * taken from the first coding, if any.
     */
    private fun toCheckup(group: CheckupExaminationGroup): CheckupPresentation.Checkup {
        val procedure = group.examinations.takeIf { it.isNotEmpty() }?.let {
            selectProcedure(it)
        }

        val checkupStatus = (group as? CheckupExaminationStatusGroup)?.status?.takeIf {
            isCheckupStatusActivated()
        }?.let { CheckupPresentation.CheckUpStatusType.from(it) }

        return CheckupPresentation.Checkup(
            group.activityDefinition.title ?: "",
            group.activityDefinition.code?.coding?.firstOrNull()?.code,
            procedure?.date?.toLocalDateTime(),
            checkupStatus
        )
    }

    /**
     * The boolean here means "consent granted": plain groups only come from the non-granted path.
     */
    private fun mapExaminations(examinations: GroupedCheckupExaminations) =
        buildCheckupPresentations(examinations, false)

    /**
     * Status groups only come from the granted path, so the flag is true.
     */
    private fun mapStatusExaminations(examinations: GroupedCheckupStatusExaminations) =
        buildCheckupPresentations(examinations, true)

    /**
     * Only the first profile feeds the filter. An empty list throws; when no filter can be built
     * (birth date or gender missing), the status result is empty, as in the group screen.
     */
    private fun fetchStatusExaminations(profiles: List<UserProfile>) =
        (UserProfileHelper.createActivityDefinitionFilter(profiles.first())?.let { checkupExaminationGroupStatusUseCase.list(it) }
            ?: Single.just(GroupedCheckupStatusExaminations(emptyList(), emptyList(), emptyList())))
            .map { mapStatusExaminations(it) }
            .toObservable()

    /**
     * With recommendations activated and consent granted, every recommended group is kept, even
     * one with no examinations. Otherwise only groups with examinations remain. The result is
     * sorted newest date first.
     */
    private fun recommendedCheckups(groupingResult: GroupedCheckupExaminations, consentStatusGranted: Boolean) =
        groupingResult.recommendedExaminations
            .filter { (isRecommendationsActivated() && consentStatusGranted) || it.examinations.isNotEmpty() }
            .map { toCheckup(it) }
            .sortedByDescending { it.procedureDate }

    /**
     * Further groups are kept only if they have examinations, whatever the consent or flags.
     */
    private fun furtherCheckups(groupingResult: GroupedCheckupExaminations) =
        groupingResult.furtherExaminations
            .filter { it.examinations.isNotEmpty() }
            .map { toCheckup(it) }
            .sortedByDescending { it.procedureDate }

    /**
     * Each non-empty section gets a header. The recommended header's title depends on consent,
     * while the further header is fixed. Example: two recommended rows and no further ones give
     * [header, row, row]. If both sections are empty, the result is a single EmptyView.
     */
    private fun buildCheckupPresentations(groupingResult: GroupedCheckupExaminations, consentStatusGranted: Boolean) =
        recommendedCheckups(groupingResult, consentStatusGranted).let {
            when {
                it.isNotEmpty() -> {
                    listOf(
                        CheckupPresentation.GroupHeader(
                            if (consentStatusGranted) R.string.ega_procedure_list_hints_section_title_1 else R.string.ega_procedure_list_section_title_1
                        )
                    ) + it
                }
                else -> emptyList()
            }
        }.let {
            it + (furtherCheckups(groupingResult).takeIf { it.isNotEmpty() }?.let {
                listOf(
                    CheckupPresentation.GroupHeader(
                        R.string.ega_procedure_list_hints_section_title_2
                    )
                ) + it
            } ?: emptyList())
        }.takeIf {
            it.isNotEmpty()
        } ?: listOf(CheckupPresentation.EmptyView())

    /**
     * Public so the view can reload. A consent error is only reported and no list is loaded. On
     * success, the stage view is shown in granted or revoked mode only when recommendations are
     * activated, and the checkups are loaded in either case.
     */
    fun checkConsentAndLoadList() {
        checkupConsentInteractor.getConsent().applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .doOnSubscribe { hideStageViewOnSubscribe(it) }
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = { consentState ->
                    when (isRecommendationsActivated()) {
                        true -> {
                            view?.toggleStageView(true)
                            when (consentState) {
                                ConsentStatus.GRANTED -> view?.displayStageViewInConsentGrantedMode()
                                else -> view?.displayStageViewInConsentRevokedMode()
                            }
                        }
                        else -> {
                        }
                    }
                    subscribeToCheckups(consentState)
                }
            ).disposeOnUnbind()
    }

    /**
     * Nothing is revoked unless the user confirms the dialog's positive button.
     */
    fun onDeactivateHintsButtonClick() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_revoke_procedure_service_dialog_title,
                messageRes = R.string.ega_revoke_procedure_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { revokeConsent() }
            )
        )
    }

    /**
     * Revoking does not change the list on its own; on completion the view is asked to refresh,
     * and errors are logged as well as shown.
     */
    private fun revokeConsent() {
        checkupConsentInteractor.revokeConsent().applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                }, onComplete = {
                    view?.refresh()
                }
            ).disposeOnUnbind()
    }

    /**
     * A missing code is passed as an empty string.
     */
    fun onGroupClicked(groupPresentation: CheckupPresentation.Checkup) {
        view?.navigateToGroup(groupPresentation.name, groupPresentation.code.orEmpty())
    }

    /**
     * Only the first refreshed profile is looked at. If it has both birth date and gender, the
     * consent sheet is shown. Otherwise the prerequisites sheet appears, matching the data the
     * activity-definition filter needs. A Left result is logged and reported as an error.
     */
    fun onHintButtonClicked() {
        userProfileInteractor.refresh().applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.onError(it)
                }, onSuccess = { profiles ->
                    when (val profile = profiles.first()) {
                        is Either.Right -> {
                            profile.value.apply {
                                when {
                                    birthDate != null && gender != null -> {
                                        view?.displayBottomSheetFragment(
                                            CheckupConsentBottomSheet()
                                        )
                                    }
                                    else -> {
                                        view?.displayBottomSheetFragment(
                                            CheckupConsentPrerequisitesBottomSheet()
                                        )
                                    }
                                }
                            }
                        }
                        is Either.Left -> {
                            Lumber.e(profile.value.asException())
                            view?.onError(profile.value.asException())
                        }
                    }
                }
            ).disposeOnUnbind()
    }
}
