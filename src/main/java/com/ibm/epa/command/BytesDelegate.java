/*
 * Wraps the injected ConfigStore so callers can read a byte array by key. getBytes forwards to
 * loadBytes and passes any EpaException through unchanged.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class BytesDelegate {
    private final ConfigStore config;

    @Inject
    public BytesDelegate(ConfigStore config) {
        this.config = config;
    }

    public final byte[] getBytes(String key) throws EpaException {
        return config.loadBytes(key);
    }
}
