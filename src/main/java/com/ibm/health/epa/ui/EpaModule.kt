/*
 * Wires the EPA UI into an application. Building the module installs the global epaDeps,
 * EpaModule.init publishes the module as the singleton, and init(config) stores the EpaConfig
 * before passing it to the base module.
 */
package com.ibm.health.epa.ui

import android.app.Application
import com.ibm.health.epa.ui.di.EpaDependencies
import com.ibm.health.epa.ui.di.epaDeps
import kotlinx.coroutines.CoroutineScope

class EpaModule(
    application: Application,
    scope: CoroutineScope
) : BaseEpaModule(application, scope) {

    private var currentConfig: EpaConfig? = null

    /**
     * Throws a NullPointerException until init(config) has been called.
     */
    override val config: EpaConfig
        get() = currentConfig!!

    init {
        epaDeps = EpaDependencies(scope, application)
    }

    companion object {
        private var moduleInstance: EpaModule? = null

        fun init(epaModule: EpaModule) {
            moduleInstance = epaModule
            BaseEpaModule.init(epaModule)
        }

        val instance: EpaModule
            get() = moduleInstance
                ?: error("EpaModule.instance is null. Did you forget to call EpaModule.init()?")
    }

    override fun init(config: EpaConfig) {
        currentConfig = config
        super.init(config)
    }
}
