/*
 * Steps of a session set-up protocol that pass string values. They initialise it, supply a CAN
 * password, the peer's encrypted nonce and two peer public keys, read back two own public keys,
 * and create a secure messaging client.
 */
package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;

public interface SessionCommands {

    void initProtocol(String value) throws EpaException;

    void setCanPassword(String value) throws EpaException;

    void setPeerEncryptedNonce(String value) throws EpaException;

    void setPeerFirstPublicKey(String value) throws EpaException;

    void setPeerSecondPublicKey(String value) throws EpaException;

    String getOwnFirstPublicKey() throws EpaException;

    String getOwnSecondPublicKey() throws EpaException;

    void createSecureMessagingClient() throws EpaException;

}
