package com.ibm.health.engine

import android.app.Application

import kotlinx.coroutines.CoroutineScope

/**
 * Sets up the dependencies of the engine. The active instance is held in [initializer].
 */
interface Initializer {
    /**
     * The default implementation keeps the scope for lazily derived repository states.
     */
    fun init(scope: CoroutineScope, application: Application)
}
