/*
 * Concrete dependency set that supplies navigators from the EpaModule configuration. They are
 * fetched on first read and then reused.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import com.ibm.health.epa.ui.EpaModule
import com.ibm.health.epa.ui.EpaNavigators
import kotlinx.coroutines.CoroutineScope

class EpaDependencies(
    scope: CoroutineScope,
    application: Application
) : BaseEpaDependencies(scope = scope, application = application) {

    /**
     * Deferred, so EpaModule.instance must be configured only by the time navigators are first
     * read, not when this object is built.
     */
    private val navigatorsLazy = lazy { EpaModule.instance.config.navigators() }
    override val navigators: EpaNavigators
        get() = navigatorsLazy.value
}
