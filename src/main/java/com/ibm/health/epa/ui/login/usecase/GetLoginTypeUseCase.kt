/*
 * Returns the login type held by the shared EpaAuthenticationHandler, or null.
 */
package com.ibm.health.epa.ui.login.usecase

import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginType

class GetLoginTypeUseCase {
    fun execute(): LoginType? = EpaAuthenticationHandler.instance.loginType
}
