/*
 * Reads a string from the shared ConfigStore; getFqdn is a direct pass-through to
 * getAccessGatewayFqdn that takes no key.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class FqdnDelegate {
    private final ConfigStore config;

    @Inject
    public FqdnDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getFqdn() {
        return config.getAccessGatewayFqdn();
    }
}
