/*
 * Wraps the no-argument provideCache method of OrganizationModule.ProviderModule as a Dagger
 * factory for the organization cache; get() simply delegates to the module on each call.
 */
package com.ibm.ega.android.organization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.Organization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrganizationModule_ProviderModule_ProvideCacheFactory implements Factory<Cache<? super String, Organization>> {
  private final OrganizationModule.ProviderModule module;

  public OrganizationModule_ProviderModule_ProvideCacheFactory(OrganizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Organization> get() {
    return provideCache(module);
  }

  public static OrganizationModule_ProviderModule_ProvideCacheFactory create(OrganizationModule.ProviderModule module) {
    return new OrganizationModule_ProviderModule_ProvideCacheFactory(module);
  }

  /**
   * A null return from the module method triggers a NullPointerException here. Whether repeated
   * calls return the same cache object depends on the module method.
   */
  public static Cache<? super String, Organization> provideCache(OrganizationModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }
}
