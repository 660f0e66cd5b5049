/*
 * Login outcomes: success, permission add or replace success, unknown device error, or a wrapped
 * EpaException.
 */
package com.ibm.health.epa.ui.login

import com.ibm.epa.client.model.error.EpaException

sealed class LoginResult {

    object LoginSuccess : LoginResult()

    object AddReplacePermissionSuccess : LoginResult()

    object ShowDeviceErrorUnknown : LoginResult()

    class Error(val error: EpaException) : LoginResult()

}
