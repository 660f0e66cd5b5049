/*
 * Answers isEnabled by returning the ConfigStore's isEnrolled result, so enabled here means
 * exactly what the store reports for that call.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class EnabledDelegate {
    private final ConfigStore config;

    @Inject
    public EnabledDelegate(ConfigStore config) {
        this.config = config;
    }

    public final boolean isEnabled() {
        return config.isEnrolled();
    }
}
