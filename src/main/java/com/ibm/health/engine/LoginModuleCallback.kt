/*
 * Handles a module's login status during the login chain. On success, it either starts login for
 * the next module at current + 1 or, after the last module, opens the main tab screen. A failed
 * login triggers a logout carrying the module's result code, and a logged-out status is rejected.
 */
package com.ibm.health.engine

import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.navigation.android.IntentNav
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.engineDeps

internal class LoginModuleCallback(
    private val modules: List<EmbeddedModule>,
    private val module: EmbeddedModule,
    private val engine: IBMHealthEngine,
    private val activity: AppCompatActivity,
    private val current: Int
): (EmbeddedModule.AppStatus) -> Unit {
    override fun invoke(p1: EmbeddedModule.AppStatus) = handleStatus(p1)

    fun handleStatus(status: EmbeddedModule.AppStatus) {
        when (status) {
            is EmbeddedModule.AppStatus.LoggedIn -> {
                // Finishing the last module clears the login time and marks the main tab as shown.
                // It then opens the tab with any pending tab name and
                // FLAG_ACTIVITY_FORWARD_RESULT.
                if (modules.last() == module) {
                    engine.loginTimeStamp = null
                    engine.mainTabShown = true
                    engineDeps.activityNavigator.startActivity(
                        IntentNav.withConfig(
                            MainTabActivityNav(engine.pendingTabName),
                            ForwardResultFlagSetter.instance
                        )
                    )
                    // Cleared after use so a pending tab opens only once.
                    engine.pendingTabName = null
                } else {
                    engine.loginModuleAt(activity, modules, current + 1)
                }
            }
            is EmbeddedModule.AppStatus.LoginFailed -> {
                engine.onAppLogoutRequest(status.resultCode)
            }
            is EmbeddedModule.AppStatus.LoggedOut -> {
                // LoggedOut is not a valid outcome of login and throws IllegalStateException.
                error("Login can never be completed with logout")
            }
        }
    }
}
