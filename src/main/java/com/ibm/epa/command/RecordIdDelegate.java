/*
 * Returns the value the shared ConfigStore gives from getRecordId; the method takes no key and
 * simply forwards the call.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class RecordIdDelegate {
    private final ConfigStore config;

    @Inject
    public RecordIdDelegate(ConfigStore config) {
        this.config = config;
    }

    public final String getRecordId() {
        return config.getRecordId();
    }
}
