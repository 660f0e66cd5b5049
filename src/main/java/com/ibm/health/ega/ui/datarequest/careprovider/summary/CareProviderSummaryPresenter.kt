/*
 * Loads the stored care provider entity, falling back to a default EMPTY one, and posts it with
 * the first user profile's insurance number. It then reports either a summary or the empty view.
 * afterBind first subscribes to loadingSubject and then starts the chain: store, entity, insurance
 * number, careProviderUseCase.post, fold, and finally a pair of the entity name and the responses.
 * wrapWithDelayedLoading drives loadingSubject, which is forwarded to the view's setLoading on the
 * main scheduler. Every subscription is registered through addDisposable. onBottomSheetDismissed
 * removes the stored entity.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.datarequest.careprovider.EgaCareProviderMapper
import com.ibm.health.ega.ui.datarequest.careprovider.list.CareProviderEntity
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class CareProviderSummaryPresenter(
    private val store: EntityStore<CareProviderEntity>,
    private val careProviderUseCase: EgaCareProviderUseCase,
    private val profileInteractor: EgaUserProfileInteractor,
    private val mapper: EgaCareProviderMapper,
    private val scheduler: SchedulerProvider
) : BasePresenter<CareProviderSummaryView>() {

    // Loading.
    private val loadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: CareProviderSummaryView) {
        // The loading subscription is started before the fetch so that updates pushed into
        // loadingSubject by wrapWithDelayedLoading reach the view.
        handleLoading()

        addDisposable(
            store.loadOrInitializeDefault(CareProviderEntity.EMPTY)
                .fetchSummary()
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onSuccess = { (name, careProviderResponses) ->
                        if (careProviderResponses.isNullOrEmpty()) {
                            // A null or empty response list shows the empty view; errors are
                            // logged and end in the same empty view.
                            this.view?.showEmptyView()
                        } else {
                            // sequence() turns the Either list into the plain CareProviderResponse
                            // list the presentation needs.
                            this.view?.showSummary(CareProviderSummaryPresentation(name, careProviderResponses.sequence()))
                        }
                    },
                    onError = {
                        Lumber.e(it)
                        this.view?.showEmptyView()
                    }
                )
        )
    }

    /**
     * Posts the care provider of the loaded [CareProviderEntity] with the user's insurance number
     * and pairs the resulting [CareProviderResponse]s with the entity's name.
     */
    private fun Single<CareProviderEntity>.fetchSummary(): Single<Pair<String?, List<Either<EgaError, CareProviderResponse>>>> {
        // The entity stays in scope through the nested flatMap, so its name can be paired with the
        // responses after the post completes.
        return flatMap { entity ->
            fetchInsuranceNumber()
                .flatMap { insuranceNumber ->
                    careProviderUseCase.post(mapper.careProviderEntityToCareProvider(entity), insuranceNumber)
                }
                .fold()
                .map { responses -> combineEntity(entity, responses) }
        }
    }

    private fun combineEntity(entity: CareProviderEntity, responses: List<Either<EgaError, CareProviderResponse>>): Pair<String?, List<Either<EgaError, CareProviderResponse>>> {
        return entity.name to responses
    }

    private fun fetchInsuranceNumber(): Single<String> {
        // The profile list result is passed through sequence() to get plain UserProfile values
        // before picking the number.
        return profileInteractor.list()
            .map { result -> result.sequence() }
            .map { profiles -> extractInsuranceNumber(profiles) }
    }

    /**
     * With no profiles or a null insurance number this yields an empty string rather than an
     * error, so the post is still made.
     */
    private fun extractInsuranceNumber(profiles: List<UserProfile>) = profiles.firstOrNull()?.insuranceNumber ?: ""

    /**
     * Removes the stored entity on the io scheduler; a failure is only logged.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * loadingSubject starts at false, and doOnSubscribe also sets false. The view therefore
     * receives false right after subscription, before any later value.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe { view?.setLoading(false) }
                .subscribeBy(
                    onNext = { isLoading ->
                        view?.setLoading(isLoading)
                    }
                )
        )
    }
}
