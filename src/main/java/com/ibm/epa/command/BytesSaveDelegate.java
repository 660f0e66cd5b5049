/*
 * Writes a byte array under a key by forwarding storeBytes to the shared ConfigStore's
 * storeSecret. Any EpaException from the store reaches the caller.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class BytesSaveDelegate {
    private final ConfigStore config;

    @Inject
    public BytesSaveDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void storeBytes(String key, byte[] value) throws EpaException {
        config.storeSecret(key, value);
    }
}
