/*
 * getSetting reads a string for the key through ConfigStore.getPreference and returns it
 * unchanged; SettingSaveDelegate writes through setPreference.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class SettingDelegate {
    private final ConfigStore config;

    @Inject
    public SettingDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getSetting(String key) {
        return config.getPreference(key);
    }
}
