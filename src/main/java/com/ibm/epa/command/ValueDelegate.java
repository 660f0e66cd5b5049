/*
 * getValue fetches a string by key through ConfigStore.loadToken. That call can throw
 * EpaException, which passes to the caller without wrapping.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class ValueDelegate {
    private final ConfigStore config;

    @Inject
    public ValueDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getValue(String key) throws EpaException {
        return config.loadToken(key);
    }
}
