package com.ibm.health.contract

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerProvider {

	/**
	 * Provides the scheduler for io work.
	 * Refer to [Schedulers.io] for more info.
	 */
	val io: Scheduler

	/**
	 * Provides the scheduler for computation work.
	 * Refer to [Schedulers.computation] for more info.
	 */
	val compute: Scheduler

	/**
	 * Provides the scheduler for UI work.
	 * Refer to [AndroidSchedulers.mainThread] for more info.
	 */
	val main: Scheduler

	/**
	 * Provides a serial (ordered) scheduler for work that should keep its order.
	 */
	val serial: Scheduler

	companion object {

		/**
		 * One shared instance; each scheduler is looked up once when the companion is first
		 * loaded.
		 */
		private val DEFAULT: SchedulerProvider = object : SchedulerProvider {

			private val ioScheduler: Scheduler = Schedulers.io()
			private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
			private val computeScheduler: Scheduler = Schedulers.computation()
			// Schedulers.single uses one thread, so tasks run one at a time in submission order.
			private val serialScheduler: Scheduler = Schedulers.single()

			override val io: Scheduler
				get() = ioScheduler

			override val main: Scheduler
				get() = mainScheduler

			override val compute: Scheduler
				get() = computeScheduler

			override val serial: Scheduler
				get() = serialScheduler
		}

		val default: SchedulerProvider get() = DEFAULT
	}
}
