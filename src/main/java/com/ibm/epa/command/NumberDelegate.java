/*
 * getNumber forwards the key to ConfigStore.getLongValue and returns the boxed Long as is. An
 * EpaException from the store propagates unchanged.
 */
package com.ibm.epa.command;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class NumberDelegate {
    private final ConfigStore config;

    @Inject
    public NumberDelegate(ConfigStore config) {
        this.config = config;
    }

    public final Long getNumber(String key) throws EpaException {
        return config.getLongValue(key);
    }
}
