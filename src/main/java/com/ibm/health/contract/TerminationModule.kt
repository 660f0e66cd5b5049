package com.ibm.health.contract

import androidx.fragment.app.FragmentActivity

interface TerminationModule {

	/**
	 * Suspends, so it must be called from a coroutine. Null: no termination (or the feature is off).
	 */
	suspend fun provideTerminationStatus(): TerminationStatus?

	fun startTermination(activity: FragmentActivity)
}
