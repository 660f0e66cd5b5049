/*
 * hasSetting returns ConfigStore.hasKey for the key. This is a separate store call from
 * containsKey, which SetFlagDelegate uses.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class SettingFlagDelegate {
    private final ConfigStore config;

    @Inject
    public SettingFlagDelegate(ConfigStore config) {
        this.config = config;
    }

    public final boolean hasSetting(String key) {
        return config.hasKey(key);
    }
}
