/*
 * Copies KV-Connect mail into the timeline, but only when the user is registered and new mail is
 * available. execute runs checkNewMails and then loadMessages, finishes the progress bar whatever
 * the outcome, and logs any error. A not-signed-in network error triggers a re-login. loadMessages
 * reads the inbox count and starts a separate progress subscription. It then clears the KV-Connect
 * cache, lists messages, lists wrappers, and converts each wrapper and saves it through the
 * paginating timeline interactor.
 */
package com.ibm.health.ega.ui.kvconnect

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

class LoadKvConnectMessagesUseCase(
    private val kvConnectInteractor: EgaKvConnectInteractor,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
    private val paginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val timelineKvConnectWrapperConverter: TimelineKvConnectWrapperConverter,
    private val scheduler: SchedulerProvider
) {

    /**
     * The caller owns the returned Disposable. doFinally runs on completion, error or disposal, so
     * progress also finishes when checkNewMails is empty and the chain completes without loading
     * anything.
     */
    fun execute(progressDistributor: ProgressDistributor?): Disposable {
        return checkNewMails()
            .flatMapCompletable {
                loadMessages(progressDistributor)
            }.doFinally {
                finishProgress(progressDistributor)
            }.applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    if (it is NetworkError.UserNotSignedInException) {
                        EgaModule.getInstance().triggerReLogin {}
                    }
                }
            )
    }

    private fun checkNewMails(): Maybe<Boolean> {
        // The filters turn false into an empty Maybe, and newMailsAvailable is only asked once
        // isRegistered is true.
        return kvConnectInteractor.isRegistered().filter { it }
            .flatMap { kvConnectInteractor.newMailsAvailable().filter { it } }
    }

    /**
     * Saves run concurrently through flatMapCompletable, and one failed save fails the whole
     * chain. Only the wrapper list is converted; the result of kvConnectInteractor.list() just
     * orders the steps.
     */
    private fun loadMessages(distributor: ProgressDistributor?) =
        kvConnectInteractor.getInboxCount()
            .doOnSuccess {
                // Runs as a side effect on its own subscription, not part of the chain that
                // execute returns.
                observeKvConnectDecryptionProgress(it, distributor)
            }
            .flatMapCompletable {
                // andThen subscribes to the listing only after clearCache completes, so the list
                // is never read from the old cache.
                kvConnectInteractor.clearCache()
            }
            .andThen(
                kvConnectInteractor.list()
                    .flatMap { kvConnectWrapperInteractor.list() }
                    .flatMapCompletable { list ->
                        Observable.fromIterable(list.sequence()).flatMapCompletable { item ->
                            paginatingTimelineInteractor.save(timelineKvConnectWrapperConverter.to(item))
                                .ignoreElement()
                        }
                    }
            )

    private fun finishProgress(distributor: ProgressDistributor?) {
        distributor?.finishProgress()
    }

    /**
     * With inboxCount 3, subscribing reports 1/3, then three updated items report 1/3, 2/3 and
     * 3/3, because the counter is read before it is incremented. The doOnSubscribe report is
     * skipped when inboxCount is 0 or there is no distributor, but doOnNext does not check
     * inboxCount.
     */
    private fun observeKvConnectDecryptionProgress(inboxCount: Long, progressDistributor: ProgressDistributor?) {
        var currentItemCount = 1L
        kvConnectInteractor.updatedItems()
            .applySchedulers(scheduler)
            .doOnSubscribe {
                if (inboxCount > 0 && progressDistributor != null) {
                    progressDistributor.updateProgress(Progress(currentItemCount, inboxCount))
                }
            }
            .doOnNext {
                progressDistributor?.updateProgress(Progress(currentItemCount++, inboxCount))
            }.subscribeBy(onError = Lumber::e)
    }
}
