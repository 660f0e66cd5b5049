/*
 * Base for registration activities that also implement RegistrationTimeoutHandler;
 * handleRegistrationTimeout runs once, from the constructor.
 */
package com.ibm.health.ega.ui.authentication.recovery

import com.ibm.health.contract.RegistrationTimeoutHandler
import com.ibm.health.contract.handleRegistrationTimeout
import com.ibm.health.ega.ui.base.BaseActivity

abstract class BaseRegistrationActivity : BaseActivity(), RegistrationTimeoutHandler {
    init {
        handleRegistrationTimeout()
    }
}
