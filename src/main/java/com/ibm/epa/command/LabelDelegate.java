/*
 * getLabel returns ConfigStore.getEncryptedValue for the given key, passing the key through
 * without any check of its own.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class LabelDelegate {
    private final ConfigStore config;

    @Inject
    public LabelDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getLabel(String key) {
        return config.getEncryptedValue(key);
    }
}
