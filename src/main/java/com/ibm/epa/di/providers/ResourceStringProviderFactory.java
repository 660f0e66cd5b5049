/*
 * Exposes CoreModule's ResourceStringProvider to Dagger through an instance get and a static
 * helper that does the actual work.
 */
package com.ibm.epa.di.providers;

import com.ibm.epa.util.ResourceStringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceStringProviderFactory implements Factory<ResourceStringProvider> {
  private final CoreModule module;

  public ResourceStringProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ResourceStringProvider get() {
    return provideResourceStringProvider(module);
  }

  /**
   * Takes the module explicitly, so it works without a factory object. A null from
   * resourceStringProvider ends in NullPointerException.
   */
  public static ResourceStringProvider provideResourceStringProvider(CoreModule instance) {
    return Preconditions.checkNotNull(instance.resourceStringProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
