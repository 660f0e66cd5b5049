/*
 * Groups the RxJava schedulers for I/O, the Android main thread, computation and serial work
 * behind one interface, so callers can take them from a provider that is passed in.
 */
package com.ibm.ega.android.common.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {

    companion object {
        /**
         * Each scheduler is looked up once when the companion is initialised, and every getter
         * returns that same instance.
         */
        private val DEFAULT_PROVIDER: SchedulerProvider = object : SchedulerProvider {
            private val ioScheduler = Schedulers.io()
            private val mainScheduler = AndroidSchedulers.mainThread()
            private val computeScheduler = Schedulers.computation()
            private val serialScheduler = Schedulers.single()

            override val compute: Scheduler
                get() = computeScheduler

            override val io: Scheduler
                get() = ioScheduler

            override val main: Scheduler
                get() = mainScheduler

            override val serial: Scheduler
                get() = serialScheduler
        }

        /**
         * Every call returns the same shared DEFAULT_PROVIDER object.
         */
        val default: SchedulerProvider
            get() = DEFAULT_PROVIDER
    }

    val io: Scheduler
    val main: Scheduler
    val compute: Scheduler
    val serial: Scheduler
}
