/*
 * Reports a finished signature-service login. It parses events for the login name through the
 * owner's parse-events use case, then passes the result and the name to the authentication
 * handler. With no handler registered, parseEvents is never called. An EpaException from parsing
 * fails the Completable that wraps this action.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.authentication.AuthenticationHandler;
import com.ibm.epa.client.model.error.EpaException;

import io.reactivex.functions.Action;

final class LoginNotifyAction implements Action {

    public final void run() throws EpaException {
        SmartCardAuthenticator owner = this.mapper.dispatcher.loginFunction.owner;
        AuthenticationHandler handler = owner.getAuthenticationHandler();
        if (handler != null) {
            handler.handleLoginNotifications(SmartCardAuthenticator.getParseEventsUseCase(owner).parseEvents(this.loginName), this.loginName);
        }

    }

    final LoginNotifyMapper mapper;
    final String loginName;

    LoginNotifyAction(LoginNotifyMapper mapper, String loginName) {
        this.mapper = mapper;
        this.loginName = loginName;
    }
}
