/*
 * Base activity for the login screens. On creation it runs the registration timeout check and asks
 * EpaAuthenticationHandler to check its decision. A subclass can skip either step by overriding
 * the matching flag.
 */
package com.ibm.health.epa.ui.login

import android.os.Bundle
import com.ibm.health.contract.RegistrationTimeoutHandler
import com.ibm.health.contract.handleRegistrationTimeout
import com.ibm.health.ui.CommonBaseActivity

abstract class BaseLoginActivity : CommonBaseActivity(), RegistrationTimeoutHandler {

	protected open val skipTimeoutCheck: Boolean = false
	protected open val skipEpaDecisionCheck: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (!skipTimeoutCheck) {
			handleRegistrationTimeout()
		}
		if (!skipEpaDecisionCheck) {
			EpaAuthenticationHandler.instance.checkDecision()
		}
	}
}
