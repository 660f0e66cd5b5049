/*
 * Contract for a card-based session. It is configured from secure storage and can log in by card
 * authentication, a VAU challenge exchange, a signature service or a key pair. It can also report
 * validity and log out, optionally giving an authentication or internal error reason for a record.
 */
package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.internal.authentication.secure.SecureConfigurationStorage;

public interface CardSession {

    void initWithConfiguration(SecureConfigurationStorage secureConfigurationStorage) throws EpaException;

    void logOut() throws EpaException;

    void logOutWithReasonAuthenticationError(String recordId) throws EpaException;

    void logOutWithReasonInternalError(String recordId) throws EpaException;

    void authenticateAndAuthorize(String recordId) throws EpaException;

    boolean isValid() throws EpaException;

    /**
     * The only method here that declares no EpaException, so callers get a plain boolean.
     */
    boolean checkPinQuality(String recordId);

    String deriveKeysAndGetVAUChallenge(String recordId) throws EpaException;

    String finishLogInWithSignedVAUChallenge(String recordId) throws EpaException;

    String getSgdChallenge() throws EpaException;

    String logInWithSignatureService(String challengeValueHex, int responseFlags, String pfx, String pin,
             String recordId, String institutionId) throws EpaException;

    String getAuthChallenge(String challengeValueHex, String recordId, String institutionId) throws EpaException;

    String logInWithKeyPair(String baseUrl, String recordId,
             String institutionId, String signatureToken, String selectedCertHandle) throws EpaException;
}
