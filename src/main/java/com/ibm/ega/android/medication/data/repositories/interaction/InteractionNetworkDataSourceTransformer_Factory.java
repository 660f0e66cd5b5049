/*
 * Builds InteractionNetworkDataSourceTransformer objects with the no-argument constructor, through
 * either Factory.get() or newInstance(). The factory keeps no state, so one factory instance is
 * shared by all callers.
 */
package com.ibm.ega.android.medication.data.repositories.interaction;

import dagger.internal.Factory;

public final class InteractionNetworkDataSourceTransformer_Factory implements Factory<InteractionNetworkDataSourceTransformer> {
  @Override
  public InteractionNetworkDataSourceTransformer get() {
    // Each call builds a fresh transformer; nothing is cached here.
    return new InteractionNetworkDataSourceTransformer();
  }

  public static InteractionNetworkDataSourceTransformer_Factory create() {
    return InteractionNetworkDataSourceTransformerHolder.INSTANCE;
  }

  public static InteractionNetworkDataSourceTransformer newInstance() {
    return new InteractionNetworkDataSourceTransformer();
  }

  private static final class InteractionNetworkDataSourceTransformerHolder {
    private static final InteractionNetworkDataSourceTransformer_Factory INSTANCE = new InteractionNetworkDataSourceTransformer_Factory();
  }
}
