/*
 * Exposes the ConfigStore's default device name: getDeviceName forwards to getDefaultDeviceName
 * with no key and no checked exception.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class DeviceNameDelegate {
    private final ConfigStore config;

    @Inject
    public DeviceNameDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getDeviceName() {
        return config.getDefaultDeviceName();
    }
}
