/*
 * Broadcasts progress from any module to its current subscribers through one publish subject;
 * finishing sends a FINISHED marker instead of a separate signal.
 */
package com.ibm.health.contract.components.progress

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Progress Bus helps create a synced progress between
 * any modules.
 */
class ProgressBus : ProgressDistributor {

    private val progressSubject = PublishSubject.create<Progress>()
    override fun updateProgress(progress: Progress) {
        progressSubject.onNext(progress)
    }

    override fun finishProgress() {
        // The marker has current and max both 0, so a current/max ratio would divide by zero;
        // listeners should use status to detect it.
        progressSubject.onNext(Progress(status = ProgressStatus.FINISHED, maxProgress = 0))
    }

    override fun progressObservable(): Observable<Progress> {
        return progressSubject
    }
}
