/*
 * Drives the immunization list screen. It reads the consent status and picks a source from it:
 * when consent is granted, it refreshes the user profile and lists status groups filtered by that
 * profile; otherwise it lists plain immunization groups. Either result becomes a flat list of
 * presentations with optional section headers. Loading state passes through loadingSubject to the
 * view. When the recommendations feature is active, the same consent stream also toggles the hint
 * views, and revoking consent reloads the view.
 */
package com.ibm.health.ega.ui.immunization.list

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.models.groupcode.item.GroupedImmunizationStatus
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroupingResult
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.immunization.UserProfileHelper
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentBottomSheet
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentPrerequisitesBottomSheet
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

internal class ImmunizationsPresenter(
    private val immunizationGroupUseCase: EgaImmunizationGroupUseCase,
    private val immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
    private val consentInteractor: EgaImmunizationConsentInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker
) : BasePresenter<ImmunizationsView>(), InsuranceChecker by insuranceChecker {
    /**
     * Receives values through wrapWithDelayedLoading in loadImmunizations and is read by
     * observeLoading. As a PublishSubject it does not replay, so setLoading only sees values
     * emitted after observeLoading subscribes.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the subscriptions started by loadListAndConsent. Each call disposes and clears them
     * first, so a reload replaces the old streams instead of adding parallel ones.
     */
    private val disposables = mutableListOf<Disposable>()

    /**
     * GRANTED yields profile-filtered status groups; every other status yields the plain group
     * list.
     */
    private fun consentSource(status: ConsentStatus) = if (status == ConsentStatus.GRANTED) {
        refreshAndList()
    } else {
        listImmunizationGroups()
    }

    /**
     * Converted to an Observable so it can flatMap into the Observable sources. loadImmunizations
     * and observeConsent each subscribe to their own copy.
     */
    private fun consentStatus() = consentInteractor.getConsent().toObservable()

    private fun showConsentHint() {
        // Only the first profile of the refresh result is read. A Left shows its error, and a
        // Right with both birth date and gender opens the consent sheet. A Right missing either
        // field opens the prerequisites sheet instead.
        disposeOnUnbind(userProfileInteractor.refresh().applySchedulers(scheduler).subscribeBy(onError = {
            Lumber.e(it)
            view?.onError(it)
        }, onSuccess = {
            it.first().fold(ifLeft = { view?.onError(it.asException()) }, ifRight = {
                if (it.birthDate != null && it.gender != null) {
                    view?.onHintButtonClicked(ImmunizationConsentBottomSheet())
                } else {
                    view?.onHintButtonClicked(ImmunizationConsentPrerequisitesBottomSheet())
                }
            })
        }))
    }

    /**
     * On error the stage view is hidden and a single Error entry is shown, whose action calls
     * view.refresh to retry. On success the stage view follows the recommendations feature flag.
     */
    private fun loadImmunizations() = addDisposable(consentStatus()
        .flatMap { consentSource(it) }
        .wrapWithDelayedLoading(loadingSubject, scheduler)
        .applySchedulers(scheduler)
        .subscribeBy(
            onError = { error ->
                Lumber.e(error)
                view?.onError(error)
                view?.toggleStageView(false)
                view?.displayImmunizations(listOf(ImmunizationPresentation.Error { view?.refresh() }))
            },
            onNext = {
                view?.toggleStageView(isRecommendationsEnabled())

                view?.displayImmunizations(it)
            }))

    /**
     * Lists all groups without any profile filter, used when consent is not granted.
     */
    private fun listImmunizationGroups() =
        immunizationGroupUseCase.list().map { it.constructPresentationList() }.toObservable()

    private fun isRecommendationsEnabled() =
        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_RECOMMENDATIONS)

    private fun revokeConsent() {
        // On completion the view is asked to refresh, which reloads the list through the
        // not-granted branch, and the hint views are hidden.
        disposeOnUnbind(consentInteractor.revokeConsent().applySchedulers(scheduler).subscribeBy(onError = {
            Lumber.e(it)
            view?.onError(it)
        }, onComplete = {
            view?.refresh()
            view?.onHintViewsToggle(false)
        }))
    }

    /**
     * sequence turns the refresh result into the profile list that groupedStatusSource reads. That
     * function then switches to the status-group query.
     */
    private fun refreshAndList() = userProfileInteractor.refresh().toObservable().map { it.sequence() }.flatMap {
        it.groupedStatusSource()
    }

    private fun observeLoading() {
        // Subscribed once per bind and tied to unbind, unlike the list streams that are kept in
        // disposables.
        disposeOnUnbind(loadingSubject.applySchedulers(scheduler).subscribeBy(onError = {
            Lumber.e(it)
        }, onNext = {
            view?.setLoading(it)
        }))
    }

    /**
     * The consent stream only runs when recommendations are enabled. Otherwise the stage view is
     * hidden right away, and the success path of loadImmunizations hides it again.
     */
    fun loadListAndConsent() {
        disposables.map { it.dispose() }
        disposables.clear()
        disposables.add(loadImmunizations())

        if (isRecommendationsEnabled()) {
            disposables.add(observeConsent())
        } else {
            view?.toggleStageView(false)
        }
    }

    fun onGroupClicked(groupPresentation: ImmunizationPresentation) {
        // requireNotNull throws IllegalArgumentException when the clicked presentation has no
        // name.
        view?.navigateToGroup(requireNotNull(groupPresentation.name) { "The immunization group name must be set." })
    }

    fun onHintButtonClicked() {
        showConsentHint()
    }

    fun onHintDialogShow() {
        // The dialog cannot be dismissed by cancelling, so the user must choose a button. Only the
        // positive action revokes consent.
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_revoke_immunization_service_dialog_title,
                messageRes = R.string.ega_revoke_immunization_service_dialog_text,
                positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = { revokeConsent() },
                isCancelable = false
            )
        )
    }

    /**
     * Starts the list and consent streams first, then subscribes to the loading indicator.
     */
    override fun afterBind(view: ImmunizationsView) {
        loadListAndConsent()
        observeLoading()
    }

    /**
     * The hint views are shown only for GRANTED and hidden for every other status.
     */
    private fun observeConsent() =
        addDisposable(consentStatus().applySchedulers(scheduler).subscribeBy(onError = {
            Lumber.e(it)
            view?.onError(it)
        }, onNext = {
            view?.onHintViewsToggle(it == ConsentStatus.GRANTED)
        }))

    /**
     * Only the first profile is used. first() throws on an empty list, and inside flatMap that
     * error reaches onError in loadImmunizations. Without birth date or gender the status result
     * is empty, as in the group screen.
     */
    private fun List<UserProfile>.groupedStatusSource() =
        (UserProfileHelper.createActivityDefinitionFilter(first())?.let(immunizationStatusGroupUseCase::list)
            ?: Single.just(GroupedImmunizationStatus(emptyList(), emptyList(), emptyList())))
            .map { result -> result.constructStatusPresentationList() }.toObservable()

    /**
     * Groups without immunizations are dropped, and each section is sorted by name. The standard
     * header appears only if that section has entries, and the other header only when both
     * sections do. For example, recommended [X] and further [B, A] give [standard header, X, other
     * header, A, B]. Recommended empty with further [B, A] gives just [A, B].
     */
    private fun ImmunizationGroupingResult.constructPresentationList(): List<ImmunizationPresentation> {
        val nonEmptyStandardPresentations = recommended.filterNot { it.immunizations.isEmpty() }
        var presentations: List<ImmunizationPresentation> = nonEmptyStandardPresentations.map {
            ImmunizationPresentation.Immunization(it.group.groupName)
        }.sortedBy { it.name }
        val standardHeader =
            if (presentations.isNotEmpty()) listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_standard_sectiontitle)) else emptyList()
        val nonEmptyMorePresentations = further.filterNot { it.immunizations.isEmpty() }
        val moreGroupPresentations = nonEmptyMorePresentations.map {
            ImmunizationPresentation.Immunization(it.group.groupName)
        }.sortedBy { it.name }
        val otherHeader =
            if (moreGroupPresentations.isNotEmpty() && presentations.isNotEmpty()) listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_other_sectiontitle)) else emptyList()
        presentations = standardHeader + presentations + otherHeader + moreGroupPresentations

        // An empty result becomes a single EmptyView so the screen always has an entry to show.
        return presentations.ifEmpty { listOf(ImmunizationPresentation.EmptyView) }
    }

    private fun GroupedImmunizationStatus.constructStatusPresentationList(): List<ImmunizationPresentation> {
        // With recommendations enabled, every recommended group is kept, even with zero
        // immunizations, as Recommended with its count and status. With the feature disabled, only
        // non-empty groups are kept, as plain Immunization entries.
        var presentations =
            recommended.filter { isRecommendationsEnabled() || it.immunizations.isNotEmpty() }.map {
                if (isRecommendationsEnabled()) {
                    ImmunizationPresentation.Recommended(
                        name = it.group.groupName,
                        numberOfImmunizations = it.immunizations.size,
                        status = it.status.toStatusPresentation(),
                        code = it.group.codes.firstOrNull()?.coding?.firstOrNull()?.code
                    )
                } else {
                    ImmunizationPresentation.Immunization(it.group.groupName)
                }
            }.sortedBy { it.name }
        val standardHeader =
            if (presentations.isNotEmpty()) listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_recommended_sectiontitle)) else emptyList()
        val moreGroupPresentations =
            further.filterNot { it.immunizations.isEmpty() }.map { group ->
                if (isRecommendationsEnabled()) {
                    ImmunizationPresentation.Other(
                        name = group.group.groupName,
                        numberOfImmunizations = group.immunizations.size
                    )
                } else {
                    ImmunizationPresentation.Immunization(group.group.groupName)
                }
            }.sortedBy { it.name }
        val otherHeader =
            if (moreGroupPresentations.isNotEmpty() && presentations.isNotEmpty()) listOf(ImmunizationPresentation.GroupHeader(R.string.ega_immunization_other_sectiontitle)) else emptyList()
        // Headers are only added when recommendations are enabled. For example, with the feature
        // off, recommended [X] and further [A] give [X, A] with no headers, and the two sections
        // are not sorted together.
        presentations = if (isRecommendationsEnabled()) {
            standardHeader + presentations + otherHeader + moreGroupPresentations
        } else {
            presentations + moreGroupPresentations
        }
        return presentations.ifEmpty { listOf(ImmunizationPresentation.EmptyView) }
    }

    /**
     * The real status is shown only when the IMMUNIZATION_STATUS feature is active. Otherwise
     * every group is shown as UNKNOWN.
     */
    private fun ImmunizationStatus.toStatusPresentation() =
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.IMMUNIZATION_STATUS)) {
            ImmunizationPresentation.StatusType.from(this)
        } else {
            ImmunizationPresentation.StatusType.from(ImmunizationStatus.UNKNOWN)
        }
}
