/*
 * saveToggle stores a boolean under a key through ConfigStore.putSecureFlag, flag first and then
 * key; FlagSaveDelegate uses putFlag instead.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class ToggleSaveDelegate {
    private final ConfigStore config;

    @Inject
    public ToggleSaveDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void saveToggle(boolean flag, String key) {
        config.putSecureFlag(flag, key);
    }
}
