/*
 * getPort returns the primitive int from ConfigStore.getAccessGatewayPort and does no range check
 * on it here.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class PortDelegate {
    private final ConfigStore config;

    @Inject
    public PortDelegate(ConfigStore config) {
        this.config = config;
    }

    public final int getPort() {
        return config.getAccessGatewayPort();
    }
}
