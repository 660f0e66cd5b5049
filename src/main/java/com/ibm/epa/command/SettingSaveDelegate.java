/*
 * storeSetting writes a key and a string value through ConfigStore.setPreference, making it the
 * write counterpart of SettingDelegate's getPreference read.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class SettingSaveDelegate {
    private final ConfigStore config;

    @Inject
    public SettingSaveDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void storeSetting(String key, String value) {
        config.setPreference(key, value);
    }
}
