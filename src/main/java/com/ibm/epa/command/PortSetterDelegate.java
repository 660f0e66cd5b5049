/*
 * setPort hands the int straight to ConfigStore.setAccessGatewayPort. This class rejects no value,
 * including values outside 0 to 65535.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class PortSetterDelegate {
    private final ConfigStore config;

    @Inject
    public PortSetterDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void setPort(int port) {
        config.setAccessGatewayPort(port);
    }
}
