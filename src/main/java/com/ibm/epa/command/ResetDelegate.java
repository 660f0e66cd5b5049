/*
 * resetConfig hands the JSON text to ConfigStore.resetUserConfiguration. An EpaException thrown
 * there propagates to the caller without wrapping.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

public final class ResetDelegate {
    private final ConfigStore config;

    public ResetDelegate(ConfigStore config) {
        this.config = config;
    }

    public final void resetConfig(String json) throws EpaException {
        config.resetUserConfiguration(json);
    }
}
