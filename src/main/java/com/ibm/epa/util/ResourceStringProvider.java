/*
 * Resolves Android string resource IDs through the injected Context, so callers need not hold a
 * Context.
 */
package com.ibm.epa.util;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ResourceStringProvider {
    private final Context context;

    public final String getString(int resId) {
        // An unknown ID throws Resources.NotFoundException.
        return this.context.getString(resId);
    }

    @Inject
    public ResourceStringProvider(Context context) {
        this.context = context;
    }
}
