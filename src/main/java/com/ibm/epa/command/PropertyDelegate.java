/*
 * getProperty reads a string by key through ConfigStore.getSecret and adds nothing, so its results
 * and failures are exactly the store's.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class PropertyDelegate {
    private final ConfigStore config;

    @Inject
    public PropertyDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getProperty(String key) {
        return config.getSecret(key);
    }
}
