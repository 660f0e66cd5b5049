/*
 * Turns the AuthenticationData a caller chooses into a Completable that performs that kind of
 * login, choosing the branch by runtime type. Cancel becomes a UserCancelledException error. Smart
 * card validates the PIN and CAN lengths, stores them and the credentials on the shared owner,
 * starts authentication and waits for a card. Signature service and debug key pair reset progress,
 * request authentication, turn the returned login name into notifications, and hide the UI on the
 * main thread. Every helper reaches shared state through loginFunction.owner.
 */
package com.ibm.epa.auth.impl;

import com.ibm.epa.client.model.authentication.AuthenticationData;
import com.ibm.epa.client.model.authentication.AuthenticationHandler;
import com.ibm.epa.client.model.authentication.CancelAuthentication;
import com.ibm.epa.client.model.authentication.DebugKeyPairAuthenticationData;
import com.ibm.epa.client.model.authentication.SignatureServiceAuthenticationData;
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData;
import com.ibm.epa.client.model.error.ClientErrorException;
import com.ibm.epa.client.model.error.UserCancelledException;
import com.ibm.epa.client.model.error.ValidationException;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

final class AuthenticationDispatcher<T, R> implements Function<T, R> {

    /**
     * Bad PIN or CAN lengths throw ValidationException from apply itself, not as a stream error.
     * Every other outcome is returned as a Completable.
     */
    public final R apply(T t) throws ValidationException {
        Completable completable;

        final AuthenticationData loginType = (AuthenticationData) t;
        if (loginType instanceof CancelAuthentication) {
            completable = Completable.error(new UserCancelledException());
        } else if (loginType instanceof SmartCardAuthenticationData) {
            SmartCardAuthenticationData smartCardData = (SmartCardAuthenticationData) loginType;
            String pin = smartCardData.getPin();
            String can = smartCardData.getCan();
            // Only the length is checked. For example, "12345" (5) and "123456789" (9) are
            // rejected, while "123456" and "12345678" pass.
            if (pin.length() < 6 || pin.length() > 8) {
                throw new ValidationException("PIN needs to have 6 to 8 digits");
            }

            // The CAN must be exactly 6 characters; 5 or 7 is rejected.
            if (can.length() != 6) {
                throw new ValidationException("CAN needs to have 6 digits");
            }

            loginFunction.owner.setPin(pin);
            loginFunction.owner.setCan(can);
            // the own record (no represented one) is the insurant's
            loginFunction.owner.setFirstCredential(smartCardData.getRecordId() != null ? smartCardData.getRecordId() : smartCardData.getInsurantId());
            loginFunction.owner.setSecondCredential(smartCardData.getInstitutionId());
            // This runs when apply is called, before anyone subscribes to the returned
            // Completable.
            loginFunction.owner.startAuthentication();
            // On completion, LogoutAction calls resetSession on the same owner.
            completable = Completable.create(new WaitForCardOnSubscribe(this)).doOnComplete(new LogoutAction(this));
        } else if (loginType instanceof SignatureServiceAuthenticationData) {
            AuthenticationHandler handler = loginFunction.owner.getAuthenticationHandler();
            // Progress is reported only when a handler is registered; with none, this step is
            // skipped.
            if (handler != null) {
                handler.updateAuthenticationProgress(0.0D);
            }

            SignatureServiceAuthenticationData signatureData = (SignatureServiceAuthenticationData) loginType;
            completable = loginFunction.owner.requestPinAuthentication(
                    signatureData.getHostname(),
                    signatureData.getPort(), "",
                    signatureData.getSignatureServiceToken(),
                    signatureData.getRecordId(),
                    signatureData.getInstitutionId())
                    .flatMapCompletable(new LoginNotifyMapper<>(this))
                    .observeOn(SmartCardAuthenticator.getThreading(loginFunction.owner).mainThread())
                    .doOnComplete(new HideAuthUiAction(this));
        } else if (loginType instanceof DebugKeyPairAuthenticationData) {
            AuthenticationHandler handler = loginFunction.owner.getAuthenticationHandler();
            if (handler != null) {
                handler.updateAuthenticationProgress(0.0D);
            }

            DebugKeyPairAuthenticationData keyPairData = (DebugKeyPairAuthenticationData) loginType;
            completable = loginFunction.owner.requestCredentialAuthentication(
                    keyPairData.getPkcs12KeyPair(),
                    keyPairData.getPassword(),
                    keyPairData.getPassword(),
                    keyPairData.getRecordId(),
                    keyPairData.getInstitutionId())
                    .flatMapCompletable(new SecondLoginNotifyMapper<>(this))
                    .observeOn(SmartCardAuthenticator.getThreading(loginFunction.owner).mainThread())
                    .doOnComplete(new HideAuthUiCompleteAction(this));
        } else {
            // Unsupported types fail through the returned Completable instead of throwing. The
            // message text comes from a string resource.
            completable = Completable.error(new ClientErrorException(SmartCardAuthenticator.getStringResolver(loginFunction.owner)
                    .getString(com.ibm.epa.R.string.method_not_supported)));
        }

        // Unchecked cast: callers must use R as a Completable.
        return (R) completable;
    }

    /**
     * Back-reference whose owner holds the shared login state, used by this class and by the
     * mappers and actions it creates.
     */
    final LoginFunction loginFunction;

    AuthenticationDispatcher(LoginFunction loginFunction) {
        this.loginFunction = loginFunction;
    }


}
