/*
 * Stores a boolean under a key through ConfigStore.putFlag, with the arguments in the store's
 * order: flag first, then key.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class FlagSaveDelegate {
    private final ConfigStore config;

    @Inject
    public FlagSaveDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void saveFlag(boolean flag, String key) {
        config.putFlag(flag, key);
    }
}
