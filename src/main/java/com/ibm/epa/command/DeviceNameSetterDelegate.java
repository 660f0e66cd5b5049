/*
 * Write counterpart to DeviceNameDelegate: setDeviceName hands the given name straight to
 * ConfigStore.setDefaultDeviceName and does no validation itself.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class DeviceNameSetterDelegate {
    private final ConfigStore config;

    @Inject
    public DeviceNameSetterDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void setDeviceName(String name) {
        config.setDefaultDeviceName(name);
    }
}
