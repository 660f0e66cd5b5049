/*
 * Builds InteractionModelTransformer objects with its no-argument constructor, through either the
 * Factory interface or statically, and hands out one shared factory instance.
 */
package com.ibm.ega.android.medication.data.repositories.interaction;

import dagger.internal.Factory;

public final class InteractionModelTransformer_Factory implements Factory<InteractionModelTransformer> {
  @Override
  public InteractionModelTransformer get() {
    return new InteractionModelTransformer();
  }

  public static InteractionModelTransformer_Factory create() {
    // The holder class is initialized once, on first use, so every call returns the same factory.
    return InteractionModelTransformerHolder.INSTANCE;
  }

  public static InteractionModelTransformer newInstance() {
    return new InteractionModelTransformer();
  }

  private static final class InteractionModelTransformerHolder {
    private static final InteractionModelTransformer_Factory INSTANCE = new InteractionModelTransformer_Factory();
  }
}
