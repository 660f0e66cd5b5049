/*
 * Authentication that can also log in again in response to a given error.
 */
package com.ibm.epa.auth;

import com.ibm.epa.client.model.authentication.Authentication;

import io.reactivex.Completable;

public interface AuthenticationWithRelogin extends Authentication
{
    Completable logInAfterError(final Throwable error);
}
