/*
 * Test SchedulerProvider that sends all four roles to one scheduler.
 */
package com.ibm.health.epa.ui.common

import io.reactivex.Scheduler
import io.reactivex.schedulers.TestScheduler

class TestSchedulerProvider private constructor(
    override val compute: Scheduler,
    override val io: Scheduler,
    override val main: Scheduler,
    override val serial: Scheduler
) : SchedulerProvider {

    companion object {
        /**
         * Defaults to a new TestScheduler, so queued work runs only when the test advances its
         * clock.
         */
        fun create(scheduler: Scheduler = TestScheduler()): TestSchedulerProvider {
            return TestSchedulerProvider(scheduler, scheduler, scheduler, scheduler)
        }
    }
}
