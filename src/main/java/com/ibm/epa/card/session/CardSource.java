package com.ibm.epa.card.session;

import com.ibm.epa.client.model.error.EpaException;

/**
 * Provides raw data as text.
 */
public interface CardSource {

    /**
     * Reads all data of this source.
     *
     * @return the read data
     */
    String getCppDependencies() throws EpaException;
}
