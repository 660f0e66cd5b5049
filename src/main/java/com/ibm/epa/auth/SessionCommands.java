package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;

/**
 * Setters and getters for session values. Every member, including resetSession, may throw
 * EpaException.
 */
public interface SessionCommands {

    void setInstitutionId(String value) throws EpaException;

    void setCan(String value) throws EpaException;

    void setRecordId(String value) throws EpaException;

    void setPin(String value) throws EpaException;

    void setPinState(String value) throws EpaException;

    String getRecordId() throws EpaException;

    String getPinState() throws EpaException;

    void resetSession() throws EpaException;

}
