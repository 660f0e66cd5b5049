/*
 * Card-backed nonce reading and incrementing, plus encrypt, decrypt and
 * message-authentication-code operations that take a record id; each can throw EpaException.
 */
package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;

public interface CardInfoReader {

    String getCurrentNonce() throws EpaException;

    void increaseNonce() throws EpaException;

    String encryptMessage(String recordId) throws EpaException;

    String decryptMessage(String recordId) throws EpaException;

    String generateMessageAuthenticationCode(String recordId) throws EpaException;
}
