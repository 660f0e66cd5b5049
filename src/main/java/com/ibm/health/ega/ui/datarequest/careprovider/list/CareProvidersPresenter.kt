/*
 * Backs a care-provider list screen by loading providers, showing them with the clicked one
 * marked, and saving a click before moving to the next screen. The use case's provider list is
 * mapped to presentation items and pushed into a behavior subject. That subject is combined with
 * the view's item clicks to mark one item, and the result is passed back to the view. A separate
 * loading subject drives the view's progress indicator. afterBind starts every subscription, and
 * each one is registered through addDisposable.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.list

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class CareProvidersPresenter(
    private val store: EntityStore<CareProviderEntity>,
    private val useCase: EgaCareProviderUseCase,
    private val mapper: EgaCareProviderMapper,
    private val scheduler: SchedulerProvider
) : BasePresenter<CareProvidersView>() {

    /**
     * Starts with an empty list so that combineLatest in afterBind can emit, and the view can show
     * an empty list, before the use case returns.
     */
    private val providersSubject: BehaviorSubject<List<CareProviderPresentation>> =
        BehaviorSubject.createDefault(emptyList())
    /**
     * Passed to wrapWithDelayedLoading; each value it emits is turned into show or hide calls on
     * the view by subscribeLoading.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun afterBind(view: CareProvidersView) {

        // Both helpers use the nullable view property, so they read the view that is currently
        // bound rather than the afterBind argument.
        subscribeLoading()
        subscribeProviders()

        //Subscription for saving a selection
        addDisposable(
            view.observeItemClicks()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view.onError(it)
                    },
                    onNext = {
                        saveSelection(it)
                    }
                )
        )


        //We ensure the correct marking using item clicks from list.
        addDisposable(
            Observable.combineLatest<List<CareProviderPresentation>, Option<CareProviderPresentation>,
                    List<CareProviderPresentation>>(
                providersSubject,
                view.observeItemClicks().map { toOption(it) }.startWith(none()),
                BiFunction { list, clicked -> markSelected(list, clicked) }
            ).observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Lumber::e,
                    onNext = { view.displayList(it) }
                )
        )
    }

    private fun toOption(presentation: CareProviderPresentation): Option<CareProviderPresentation> =
        presentation.some()

    /**
     * Sends true to showLoading and false to hideLoading on the main scheduler; the initial false
     * hides the indicator right away.
     */
    private fun subscribeLoading() {
        addDisposable(
            loadingSubject.observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Lumber::e,
                    onNext = { if (it) view?.showLoading() else view?.hideLoading() }
                )
        )
    }

    /**
     * Runs once per bind; a failure is logged and reported to the view, and the subject then keeps
     * its previous list.
     */
    private fun subscribeProviders() {
        addDisposable(
            useCase.listCareProvider()
                .fold()
                .map { toPresentations(it) }
                .wrapWithDelayedLoading(
                    loadingSubject,
                    scheduler
                )
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view?.onError(it)
                    },
                    onSuccess = { providersSubject.onNext(it) }
                )
        )
    }

    /**
     * Rebuilds the list on every new list or click and returns copies, so the input list is not
     * changed.
     */
    private fun markSelected(
        all: List<CareProviderPresentation>,
        selected: Option<CareProviderPresentation>
    ): List<CareProviderPresentation> {
        return all.map {
            // The first matching branch wins, so an item that is already marked is unmarked even
            // if it is the clicked one. For example, with a marked and b clicked, a becomes
            // unmarked and b becomes marked.
            when {
                it.isSelected -> it.copy(selected = false)
                selected.map { s -> s.id }.getOrElse { "" } == it.id -> it.copy(selected = true)
                else -> it
            }
        }
    }

    /**
     * Every click saves the mapped entity, and navigation to the next screen happens only after
     * the store reports success.
     */
    private fun saveSelection(presentation: CareProviderPresentation) {
        addDisposable(
            store.save(mapper.careProviderPresentationToEntity(presentation))
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onSuccess = { view?.navigateToNextScreen() },
                    onError = {
                        Lumber.e(it)
                        view?.onError(it)
                    }
                )
        )
    }

    /**
     * Keeps the use case's order, and the list is mapped one item at a time.
     */
    private fun toPresentations(list: List<CareProvider>): List<CareProviderPresentation> {
        return list.map(mapper::careProviderToPresentation)
    }

    companion object
}
