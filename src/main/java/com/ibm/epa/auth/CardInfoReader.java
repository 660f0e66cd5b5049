package com.ibm.epa.auth;

import com.ibm.epa.client.model.error.EpaException;

/**
 * Queries keyed by record id, plus clearCardState. All may throw EpaException.
 */
public interface CardInfoReader {

    String getCardState() throws EpaException;

    void clearCardState() throws EpaException;

    String readEntry(String recordId) throws EpaException;

    String readAttribute(String recordId) throws EpaException;

    String readProperty(String recordId) throws EpaException;
}
