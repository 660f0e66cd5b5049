/*
 * Handles a module's prepare-login result. Success advances to the next module's preparation, or,
 * after the last module, starts the login chain at index 0. Failure requests logout with result
 * code 0.
 */
package com.ibm.health.engine

import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.contract.EmbeddedModule

internal class PrepareLoginModuleCallback(
    private val modules: List<EmbeddedModule>,
    private val module: EmbeddedModule,
    private val engine: IBMHealthEngine,
    private val activity: AppCompatActivity,
    private val current: Int
): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = handleResult(p1)

    fun handleResult(result: Boolean) {
        if (result) {
            if (modules.last() == module) {
                engine.loginModules(activity)
            } else {
                engine.prepareLoginModuleAt(activity, modules, current + 1)
            }
        } else {
            engine.onAppLogoutRequest(0)
        }
    }
}
