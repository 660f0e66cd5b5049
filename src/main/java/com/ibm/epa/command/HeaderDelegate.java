/*
 * getHeader looks up a string by key through ConfigStore.fetchRemote. It adds no handling of its
 * own, so an EpaException from that call propagates to the caller.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class HeaderDelegate {
    private final ConfigStore config;

    @Inject
    public HeaderDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getHeader(String key) throws EpaException {
        return config.fetchRemote(key);
    }
}
