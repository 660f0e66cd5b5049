/*
 * Write side of FqdnDelegate: setFqdn passes the value unchanged to
 * ConfigStore.setAccessGatewayFqdn, so any checking is left to the store.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class FqdnSetterDelegate {
    private final ConfigStore config;

    @Inject
    public FqdnSetterDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void setFqdn(String fqdn) {
        config.setAccessGatewayFqdn(fqdn);
    }
}
