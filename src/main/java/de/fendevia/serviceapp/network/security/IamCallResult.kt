/*
 * Carries a call's optional response and error; success means error is null.
 */
package de.fendevia.serviceapp.network.security

class IamCallResult<T>(var response: T? = null, var error: de.fendevia.serviceapp.network.Error? = null) {
    val isSuccess: Boolean
        get() = error == null
}
