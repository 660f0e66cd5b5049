/*
 * Abstracts RxJava schedulers so callers pick a thread pool by role, and tests can swap them out.
 */
package com.ibm.health.epa.ui.common

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {

    val compute: Scheduler

    val io: Scheduler

    val main: Scheduler

    val serial: Scheduler

    companion object {
        /**
         * Builds the production schedulers; serial uses Schedulers.single(), one shared thread, so
         * its work runs in order.
         */
        fun default(): SchedulerProvider = object : SchedulerProvider {
            override val io: Scheduler = Schedulers.io()
            override val main: Scheduler = AndroidSchedulers.mainThread()
            override val compute: Scheduler = Schedulers.computation()
            override val serial: Scheduler = Schedulers.single()
        }
    }
}
