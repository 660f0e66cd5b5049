package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.internal.authentication.secure.SecureConfigurationStorage;

/**
 * Card session operations keyed mostly by record id. Every member except checkPinQuality may throw
 * EpaException.
 */
public interface CardSession {

    void setSecureStorage(SecureConfigurationStorage secureConfigurationStorage) throws EpaException;

    void logOut() throws EpaException;

    void setCardPin(String recordId) throws EpaException;

    void setCardCan(String recordId) throws EpaException;

    void selectRecord(String recordId) throws EpaException;

    boolean isSessionValid() throws EpaException;

    /**
     * This is the only member that declares no EpaException. It reports quality as a plain
     * boolean.
     */
    boolean checkPinQuality(String recordId);

    String getRecordStatus(String recordId) throws EpaException;

    String readRecord(String recordId) throws EpaException;

    String getSessionId() throws EpaException;

    String authenticate(String challengeValueHex, int responseFlags, String pfx, String pin,
             String recordId, String institutionId) throws EpaException;

    String signChallenge(String challengeValueHex, String recordId, String institutionId) throws EpaException;

    String authenticateWithKeys(String baseUrl, String recordId,
             String institutionId, String signatureToken, String selectedCertHandle) throws EpaException;
}
