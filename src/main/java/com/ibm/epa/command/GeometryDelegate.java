/*
 * compute forwards its three float inputs to ConfigStore.computeEntropyScore in the same order
 * (left, right, base) and returns the store's double result unchanged.
 */
package com.ibm.epa.command;

import com.ibm.epa.config.impl.ConfigStore;

import javax.inject.Inject;

public final class GeometryDelegate {
    private final ConfigStore config;

    @Inject
    public GeometryDelegate(ConfigStore config) {
        this.config = config;
    }

    public final double compute(float leftValue, float rightValue, float baseValue) {
        return config.computeEntropyScore(leftValue,  rightValue, baseValue);
    }
}
