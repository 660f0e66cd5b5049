/*
 * Presents the user's practitioner list and the actions around it: loading, generating, hiding and
 * KV-Connect deactivation. Each public entry point builds an Rx chain that calls interactors and
 * use cases, runs it through applySchedulers, and reports back to the bound view. A fetch goes
 * interactor, then active-only filtering, then organization filling, then GDT-profile or consent
 * mapping, then duplicate removal, then showPractitioners. The last shown list is cached in
 * presentations so that hiding an item can update the list without reloading it. afterBind starts
 * the first load and the item-menu stream.
 */
package com.ibm.health.ega.ui.practitioner.list

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerInfo
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourcePresentation
import com.ibm.health.ega.ui.datarequest.datasourceselection.checkIfEnabled
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.usecase.DeactivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import com.ibm.health.ega.ui.practitioner.utils.PractitionerPresentationFilter
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Insurance checks are delegated to the injected InsuranceChecker, so the view can call them on
 * this presenter.
 */
class PractitionersPresenter(
        private val practitionerInteractor: EgaPractitionerInteractor,
        private val generatePractitionersUseCase: EgaGeneratePractitionersUseCase,
        private val gdtProfileInteractor: EgaGdtProfileInteractor,
        private val organizationInfoProvider: OrganizationInfoProvider,
        private val presentationMapper: PractitionerDetailPresentationMapper,
        private val presentationFilter: PractitionerPresentationFilter,
        private val deactivateServiceUseCase: DeactivatePractitionerServiceUseCase,
        private val consentGrantedUseCase: PractitionerServiceConsentGrantedUseCase,
        private val allConsentGrantedUseCase: PractitionerServiceAllConsentGrantedUseCase,
        private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
        private val schedulerProvider: SchedulerProvider,
        private val insuranceChecker: InsuranceChecker
) : BasePresenter<PractitionersView>(), InsuranceChecker by insuranceChecker {

    /**
     * Holds only the most recent generation run, so cancel() and a repeated
     * generatePractitionersList() can stop it while other subscriptions keep running.
     */
    private var generateDisposable: Disposable? = null

    /**
     * Holds the list last passed to showPractitioners. It stays null until the first successful
     * load, and removePractitioner edits it.
     */
    private var presentations: List<PractitionerPresentation>? = null

    /**
     * Receives each item whose swipe menu opens. It has no effect until observeItemMenu subscribes
     * in afterBind.
     */
    private val itemMenuSubject = PublishSubject.create<PractitionerPresentation>()

    fun cancel() {
        generateDisposable?.dispose()
    }

    /**
     * Shows the KV-Connect menu only when at least one consent is granted and the KVCONNECT or GDT
     * data source is enabled. On any error the menu is hidden and the loading indicator is
     * cleared.
     */
    fun configureStageView() {
        addDisposable(
                consentGrantedUseCase.isAtLeastOneConsentGranted()
                        .applySchedulers(schedulerProvider)
                        .doOnSubscribe { showImportedLoadingAsync(it) }
                        .subscribeBy(
                                {
                                    view?.hideLoadingForImportedPractitioners()
                                    view?.onError(it)
                                    view?.hideKvConnectMenu()
                                },
                                {
                                    if (it && isDataSourceEnabled()) view?.showKvConnectMenu()
                                    else view?.hideKvConnectMenu()
                                    view?.hideLoadingForImportedPractitioners()
                                }
                        )
        )
    }

    /**
     * The KV-Connect menu is hidden whether this succeeds or fails. A failure only reloads the
     * stored list, while a success forces a refresh so that the changed services show up.
     */
    fun deactivateDocumentServices() {
        deactivateServiceUseCase.deactivateServices()
                .applySchedulers(schedulerProvider)
                .doOnSubscribe { showImportedLoading(it) }
                .doOnTerminate { hideImportedLoading() }
                .subscribeBy(
                        {
                            Lumber.e(it)
                            view?.hideKvConnectMenu()
                            loadList(refresh = false)
                        },
                        {
                            view?.hideKvConnectMenu()
                            loadList(refresh = true)
                        }
                ).disposeOnUnbind()
    }

    /**
     * Disposing the previous run first means that rapid taps never leave two generation chains
     * updating the view.
     */
    fun generatePractitionersList() {
        generateDisposable?.dispose()
        // After generation succeeds, the list is loaded again without refresh through
        // loadPractitioners. If several errors are wrapped in a CompositeException, only the first
        // is shown.
        generateDisposable = addDisposable(
                generatePractitionersUseCase.generate()
                        .flatMap { loadPractitioners(it) }
                        .applySchedulers(schedulerProvider)
                        .doOnSubscribe { showGenerateLoading(it) }
                        .subscribeBy(
                                onError = { e ->
                                    view?.onError(if (e is CompositeException) e.exceptions.first() else e)
                                    view?.enableGenerateButton()
                                    view?.toggleStageView(false)
                                    view?.hideLoadingForImportedPractitioners()
                                },
                                onSuccess = {
                                    view?.apply {
                                        hideLoadingForImportedPractitioners()
                                        hideLoadingForInboxPractitioners()
                                        showPractitioners(it)
                                    }
                                }
                        )
        )
    }

    /**
     * Reads a static feature flag. isGenerateEnabled also uses this flag, so when it is off the
     * generate action is never offered.
     */
    fun isGenerateListButtonActive(): Boolean {
        return EgaFeatureConfigProvider.checkIfActivated(EgaFeature.PRACTITIONER_LIST_GENERATION)
    }

    /**
     * Loads the list of practitioners.
     * @param refresh if true a refresh of the data is requested
     */
    fun loadList(refresh: Boolean = false) {
        view?.showLoadingForImportedPractitioners()
        view?.showLoadingForInboxPractitioners()
        view?.toggleStageView(true)
        loadPractitionerList(refresh)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                        onError = { e ->
                            view?.hideLoadingForImportedPractitioners()
                            view?.hideLoadingForInboxPractitioners()
                            view?.onError(e)
                            view?.toggleStageView(false)
                        },
                        onSuccess = {
                            view?.apply {
                                hideLoadingForImportedPractitioners()
                                hideLoadingForInboxPractitioners()
                                showPractitioners(it)
                            }
                        }
                ).disposeOnUnbind()
    }

    /**
     * Goes straight to coupling only when every consent is already granted. Otherwise the user is
     * first sent to the consent screen.
     */
    fun onConnectWithPractitionerClicked() {
        allConsentGrantedUseCase.allConsentGranted()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                        {
                            view?.onError(it)
                        },
                        {
                            if (it) {
                                view?.goToKVConnectCoupling()
                            } else {
                                view?.goToPractitionerServiceConsent()
                            }
                        }
                )
                .disposeOnUnbind()
    }

    /**
     * Deactivation needs two confirmations: the positive action of this alert only opens the
     * second dialog from showDeactivateConfirmation. Neither dialog can be cancelled by tapping
     * outside it.
     */
    fun onDeactivateSelected() {
        view?.showDialog(
                EgaDialog.Alert(
                        titleRes = R.string.ega_datarequest_doctor_kvconnect_deactivate_label,
                        message1Res = R.string.ega_datarequest_doctor_kvconnect_deactivate_alert_description,
                        positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                        positiveActionColor = R.color.ega_hui_danger,
                        negativeButtonText = R.string.ega_service_deactivate_alert_cancel_label,
                        positiveAction = { showDeactivateConfirmation() },
                        isCancelable = false)
        )
    }

    fun onHiddenPractitionersMenuSelected() {
        view?.navigateToHiddenPractitioners()
    }

    /**
     * Hides a practitioner by uploading a copy with active set to false. fetchPractitioners drops
     * inactive practitioners, so the entry stays out of later loads. On success the item is also
     * removed from the cached list.
     */
    fun onHide(practitionerPresentation: PractitionerPresentation) {
        addDisposable(
                practitionerInteractor.get(practitionerPresentation.identifier)
                        .toSingle()
                        .flatMap { uploadPractitioner(it) }
                        .applySchedulers(schedulerProvider)
                        .subscribeBy(
                                onError = { view?.onError(it) },
                                onSuccess = { removePractitioner(it) }
                        )
        )
    }

    fun onItemMenuOpened(item: PractitionerPresentation) {
        itemMenuSubject.onNext(item)
    }

    /**
     * Every bind triggers a non-refresh load and subscribes to the item-menu stream.
     */
    override fun afterBind(view: PractitionersView) {
        loadList()
        observeItemMenu()
    }

    /**
     * This is the second step of deactivation; only its positive action calls
     * deactivateDocumentServices.
     */
    private fun showDeactivateConfirmation() {
        view?.showDialog(
                EgaDialog.Delete(
                        messageRes = R.string.ega_datarequest_doctor_kvconnect_deactivate_label_2,
                        positiveButtonText = R.string.ega_service_deactivate_alert_confirm_again_label,
                        positiveActionColor = R.color.ega_hui_danger,
                        positiveAction = { deactivateDocumentServices() },
                        isCancelable = false
                )
        )
    }

    /**
     * Calls last(), which throws on an empty list. Its only caller passes a list that has at least
     * one entry. creationDate must be an ISO zoned date-time string, and a null date falls back to
     * today.
     */
    private fun updateRefreshDate(practitionerPresentations: List<PractitionerPresentation>) {
        val presentation = practitionerPresentations.last()
        view?.let { view ->
            val date = presentation.creationDate?.let { ZonedDateTime.parse(it).toLocalDate() } ?: LocalDate.now()
            view.setRefreshDate(date)
        }
    }

    /* --- Implementation ---*/

    private fun observeItemMenu() {
        // distinctUntilChanged drops an item that equals the one before it, so reopening the same
        // item's menu does not call displayPractitioner again. Errors are only logged.
        addDisposable(
                itemMenuSubject.distinctUntilChanged()
                        .compose(Transformers.stopGap())
                        .applySchedulers(schedulerProvider)
                        .subscribeBy(
                                onError = Lumber::e,
                                onNext = { view?.displayPractitioner(it, TimelinePayloadType.CloseSwipeMenu) }
                        )
        )
    }

    /**
     * The list argument is not read. The result comes from a fresh non-refresh load of the stored
     * practitioners.
     */
    private fun loadPractitioners(list: List<PractitionerInfo>): Single<List<PractitionerPresentation>> {
        return loadPractitionerList(false)
    }

    /**
     * Duplicates are removed only after the whole list has been resolved, because toList in
     * fetchPractitioners must complete first.
     */
    private fun loadPractitionerList(refresh: Boolean) =
            fetchPractitioners(refresh).map(::removeDuplicates)

    /**
     * Fetches the practitioners from the given datasource
     */
    private fun fetchFromInteractor(refresh: Boolean): Single<List<Either<EgaError, Practitioner>>> {
        // refresh selects the interactor's refresh() call instead of list().
        return if (refresh) practitionerInteractor.refresh() else practitionerInteractor.list()
    }

    /**
     * Fetches the practitioners form the given datasource and resolve all information relevant for the presentation.
     */
    private fun fetchPractitioners(refresh: Boolean): Single<List<PractitionerPresentation>> {
        // defer postpones the interactor call until subscription, so each subscription fetches
        // again. flatMapSingle merges the per-practitioner Singles, so output order follows
        // completion order and can differ from the fetched order. That matters for
        // updateRefreshDate, which reads the last element.
        return Single.defer { fetchFromInteractor(refresh) }
                .map(::sequenceEithers)
                .toObservable()
                .flatMapIterable { it }
                .filter(::isActive)
                .map(::fillOrganizationInfo)
                .flatMapSingle(::resolveGdtOrConsent)
                .toList()
    }

    /**
     * The disposable is unused; the signature only lets this method serve as a doOnSubscribe
     * callback.
     */
    private fun showImportedLoadingAsync(disposable: Disposable) {
        view?.showLoadingForImportedPractitioners()
    }

    private fun showImportedLoading(disposable: Disposable) {
        view?.showLoadingForImportedPractitioners()
    }

    private fun hideImportedLoading() {
        view?.hideLoadingForImportedPractitioners()
    }

    /**
     * The generate button stays disabled until showPractitioners or the generation error handler
     * enables it again.
     */
    private fun showGenerateLoading(disposable: Disposable) {
        view?.showLoadingForImportedPractitioners()
        view?.disableGenerateButton()
    }

    /**
     * Organization info is filled only when the practitioner has no name text and an organization
     * id is set. blockingGet waits on the stream's thread until the provider finishes.
     */
    private fun fillOrganizationInfo(practitioner: Practitioner): Practitioner {
        //Just to be sure we don't override existing organization info
        if (practitioner.name?.text.isNullOrBlank() && organizationInfoProvider.isOrganizationIdSet(practitioner)) {
            return organizationInfoProvider.setOrganisationInfoToPractitioner(practitioner).blockingGet()
        }
        return practitioner
    }

    /**
     * True if either the KVCONNECT or the GDT data source is enabled. configureStageView and
     * updateActionButtons both use it.
     */
    private fun isDataSourceEnabled(): Boolean {
        return DataSourcePresentation.DataSourceType.KVCONNECT.checkIfEnabled() ||
                DataSourcePresentation.DataSourceType.GDT.checkIfEnabled()
    }

    /**
     * Passes true and 0 where mapWithConsent passes the connection flag and the message count.
     */
    private fun mapWithGdtProfile(practitioner: Practitioner, profile: GdtProfile): PractitionerPresentation {
        return presentationMapper.map(practitioner, null, profile.clientId, true, 0)
    }

    private fun removeDuplicates(list: List<PractitionerPresentation>) =
            presentationFilter.filterDuplicates(list)

    /**
     * A practitioner whose GDT extension carries a display id is mapped from that GDT profile, and
     * the consent lookup is skipped. With no extension, no reference or no display, the mapping
     * uses the KV-Connect consent instead.
     */
    private fun resolveGdtOrConsent(practitioner: Practitioner): Single<PractitionerPresentation> {
        // resolve gdt-profile flag
        val gdtProfile = findGdtExtension(practitioner)
                ?.valueReference
                ?.display
                ?.let { id -> gdtProfileInteractor.get(id).map { mapWithGdtProfile(practitioner, it) } }

        return gdtProfile ?: kvConnectConsentInteractor.getConsent().map { mapWithConsent(practitioner, it) }
    }

    /**
     * Only the active flag changes in the uploaded copy; all other fields stay the same.
     */
    private fun uploadPractitioner(practitioner: Practitioner) =
            practitionerInteractor.upload(practitioner.copy(active = false))

    /**
     * The practitioner counts as connected only if both hold. For example, isKvConnected true with
     * any status other than GRANTED gives false.
     */
    private fun mapWithConsent(practitioner: Practitioner, it: ConsentStatus) =
            presentationMapper.map(
                    practitioner,
                    null,
                    null,
                    practitioner.isKvConnected && it == ConsentStatus.GRANTED,
                    practitioner.messageCount
            )

    /**
     * Turns the per-item Either results into the practitioner list that flatMapIterable then emits
     * one by one.
     */
    private fun sequenceEithers(list: List<Either<EgaError, Practitioner>>) = list.sequence()

    private fun isActive(practitioner: Practitioner) = practitioner.active

    /**
     * The outcome is a 2x2 table. A data source plus generation shows both buttons. A data source
     * alone shows connect, generation alone shows generate, and neither hides all buttons.
     */
    private fun updateActionButtons(isGenerateEnable: Boolean) {
        if (isDataSourceEnabled()) {
            if (isGenerateEnable) {
                view?.showTwoActionButton()
            } else {
                view?.showConnectActionButton()
            }
        } else {
            if (isGenerateEnable) {
                view?.showGenerateActionButton()
            } else {
                view?.hideAllActionButtons()
            }
        }
    }

    /**
     * If several extensions share the GDT URL, only the first one is used.
     */
    private fun findGdtExtension(practitioner: Practitioner): Extension? =
            practitioner.extension.find { it.url == Extension.Urls.PRACTITIONER_GDT.value }

    /**
     * The list is cached before it is displayed so that a later onHide can remove items from it.
     * An empty list switches the view to its empty state.
     */
    private fun showPractitioners(practitionerPresentations: List<PractitionerPresentation>) {
        presentations = practitionerPresentations
        view?.enableGenerateButton()
        view?.displayPractitioners(practitionerPresentations, null)
        view?.setListState(practitionerPresentations.isEmpty())
        updateActionButtons(isGenerateEnabled(practitionerPresentations))
    }

    /**
     * Only the first presentation with a matching identifier is removed, and the cache is
     * reassigned only when a match exists. The view is told to hide the identifier even when
     * nothing matched. If nothing was ever loaded, the empty state is shown.
     */
    private fun removePractitioner(practitioner: Practitioner) {
        presentations
                ?.toMutableList()
                ?.let {
                    val presentation = it.find { presentation -> presentation.identifier == practitioner.identifier }
                    presentation?.apply {
                        it.remove(this)
                        presentations = it
                    }
                }
        view?.hidePractitioner(practitioner.identifier)
        val list = presentations ?: emptyList()
        view?.setListState(list.isEmpty())
    }

    /**
     * Candidates are presentations that have no kvemail and are not connected. If any candidate
     * exists, the refresh date is updated and false is returned. For example, with three items
     * where one has a kvemail and two are connected, there are no candidates and the result is
     * true.
     */
    private fun isGenerateEnabled(practitionerPresentations: List<PractitionerPresentation>) =
            if (isGenerateListButtonActive()) {
                val practitionersToGenerate = practitionerPresentations.map {
                    val connected = it.connected
                    val kvEmail = it.kvemail
                    if (kvEmail != null || connected) {
                        null
                    } else {
                        it
                    }
                }.filterNotNull()
                if (practitionersToGenerate.isNotEmpty()) {
                    updateRefreshDate(practitionerPresentations)
                    false
                } else {
                    true
                }
            } else {
                false
            }

}
