/*
 * sumSamples passes the short sample array to ConfigStore.computeAmplitude and returns its double
 * result. The array is not checked or copied here.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class SignalDelegate {
    private final ConfigStore config;

    @Inject
    public SignalDelegate(ConfigStore config) {
        this.config = config;
    }

    public final double sumSamples(short[] audioSamples) {
        return config.computeAmplitude(audioSamples);
    }
}
