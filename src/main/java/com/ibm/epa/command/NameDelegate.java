/*
 * getName returns whatever ConfigStore.getSecureValue yields for the key, so the handling of a
 * missing or empty key is decided by the store.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class NameDelegate {
    private final ConfigStore config;

    @Inject
    public NameDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getName(String key) {
        return config.getSecureValue(key);
    }
}
