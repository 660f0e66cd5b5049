/*
 * Loads the practitioners that are not active, shows them, and lets the user make one active
 * again. Binding starts one load and one listener for opened item menus. The loaded list is kept
 * in a field so that an unhide can drop its entry and report whether the list is now empty.
 */
package com.ibm.health.ega.ui.practitioner.detail.hidden

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

/**
 * Presents the inactive (hidden) practitioners and allows unhiding them.
 */
class HiddenPractitionerDetailPresenter(
    private val practitionerInteractor: EgaPractitionerInteractor,
    private val organizationInfoProvider: OrganizationInfoProvider,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<HiddenPractitionerDetailView>() {

    /**
     * Last loaded list of inactive practitioners; null until a load succeeds, and replaced by a
     * new list on each removal.
     */
    private var practitioners: List<Practitioner>? = null
    /**
     * Carries practitioners whose menu was opened from onItemMenuOpened to the stream built in
     * observeMenuOpened.
     */
    private val itemMenuSubject = PublishSubject.create<Practitioner>()

    override fun afterBind(view: HiddenPractitionerDetailView) {
        // Both subscriptions are started on every bind, independently of each other.
        loadPractitioners()
        observeMenuOpened()
    }

    fun onItemMenuOpened(item: Practitioner) {
        itemMenuSubject.onNext(item)
    }

    fun onUnhide(practitioner: Practitioner) {
        // Fetches the stored practitioner by identifier and uploads a copy marked active; the view
        // changes only after the upload succeeds.
        disposeOnUnbind(practitionerInteractor.get(practitioner.identifier)
            .toSingle()
            .flatMap {
                practitionerInteractor.upload(it.copy(active = true))
            }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    val practitioner =
                        (practitioners?.toMutableList())?.find { p -> p.identifier == it.identifier }
                    practitioner?.let { prac ->
                        practitioners = practitioners?.toMutableList()?.apply {
                            // The match came from this list, so it is present; removing it from a
                            // fresh copy leaves the old list unchanged.
                            remove(prac)
                        }
                    }
                    view?.run {
                        removePractitioner(it)
                        // A null cache counts as empty, so the empty state shows.
                        setListState(practitioners?.isEmpty() ?: true)
                    }
                }
            )
        )
    }

    private fun loadPractitioners() {
        // Refreshes all practitioners, keeps the inactive ones, and gathers them back into one
        // list for a single view update.
        disposeOnUnbind(practitionerInteractor.refresh()
            .map { practitioners -> practitioners.sequence() }
            .toObservable()
            .flatMapIterable { it }
            .filter { practitioner ->
                !practitioner.active
            }
            .flatMap { practitioner ->
                if ((practitioner.name?.text.isNullOrBlank()) && organizationInfoProvider.isOrganizationIdSet(practitioner)) {
                    // A practitioner whose name text is null or blank but whose organization id is
                    // set gets organization info filled in.
                    organizationInfoProvider.setOrganisationInfoToPractitioner(practitioner)
                        .toObservable()
                } else {
                    // All others pass through unchanged.
                    Observable.just(practitioner)
                }
            }
            .toList()
            .applySchedulers(schedulerProvider)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    view?.displayPractitioners(it)
                    view?.setListState(it.isEmpty())
                    practitioners = it
                }
            )
        )
    }

    private fun observeMenuOpened() {
        // Opening the same practitioner's menu twice in a row notifies the view only once, because
        // of distinctUntilChanged.
        addDisposable(itemMenuSubject
            .distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(schedulerProvider.compute)
            .observeOn(schedulerProvider.main)
            .subscribeBy(
                onError = { error -> Lumber.e(error) },
                onNext = {
                    view?.displayPractitioner(
                        practitioner = it,
                        closeSwipeMenu = TimelinePayloadType.CloseSwipeMenu
                    )
                }
            )
        )
    }

}
