package com.ibm.health.contract.components.progress

import io.reactivex.Observable

/**
 * Shares the progress of a long running job between modules.
 */
interface ProgressDistributor {
    fun updateProgress(progress: Progress)

    fun finishProgress()

    fun progressObservable(): Observable<Progress>
}
