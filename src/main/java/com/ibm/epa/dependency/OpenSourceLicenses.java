package com.ibm.epa.dependency;

import android.content.res.AssetManager;

import com.ibm.epa.client.model.dependency.Dependency;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.util.ResourceStringProvider;

import java.util.List;

/**
 * The open source components the SDK ships, as its dependency source lists them.
 */
public final class OpenSourceLicenses {
    private final DependencySource dependencySource;

    public OpenSourceLicenses(DependencySource dependencySource, AssetManager assetManager,
                              JsonConverter converter, ResourceStringProvider stringProvider) {
        this.dependencySource = dependencySource;
    }

    /**
     * Loads the list on every call; a list that cannot be read fails with IllegalStateException.
     */
    public List<Dependency> getLicenses() {
        try {
            return dependencySource.loadDependencies();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
