/*
 * Supplies OrganizationModelTransformer instances through its no-argument constructor. Every get()
 * returns a new transformer, while create() always returns the single factory kept in
 * InstanceHolder.
 */
package com.ibm.ega.android.organization.data.repositories;

import dagger.internal.Factory;

public final class OrganizationModelTransformer_Factory implements Factory<OrganizationModelTransformer> {
  @Override
  public OrganizationModelTransformer get() {
    return newInstance();
  }

  public static OrganizationModelTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrganizationModelTransformer newInstance() {
    return new OrganizationModelTransformer();
  }

  private static final class InstanceHolder {
    private static final OrganizationModelTransformer_Factory INSTANCE = new OrganizationModelTransformer_Factory();
  }
}
