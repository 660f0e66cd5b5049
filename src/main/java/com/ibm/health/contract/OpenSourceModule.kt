/*
 * Supplies the open-source library entries as one asynchronous RxJava result.
 */
package com.ibm.health.contract

import com.ibm.health.contract.components.OpenSourceLibraryEntry
import io.reactivex.Single

interface OpenSourceModule {

	fun provideOpenSourceLibraries(): Single<List<OpenSourceLibraryEntry>>
}
