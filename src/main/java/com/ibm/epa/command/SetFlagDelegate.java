/*
 * isSet returns the ConfigStore's containsKey result for the given key. It reads no stored value
 * itself.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class SetFlagDelegate {
    private final ConfigStore config;

    @Inject
    public SetFlagDelegate(ConfigStore config) {
        this.config = config;
    }

    public final boolean isSet(String key) {
        return config.containsKey(key);
    }
}
