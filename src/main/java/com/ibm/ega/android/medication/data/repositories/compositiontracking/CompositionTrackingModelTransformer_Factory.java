/*
 * Hands out CompositionTrackingModelTransformer objects through a single stateless factory. The
 * constructor needs no arguments, so create() can reuse one instance, while get() builds a new
 * transformer on each call.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking;

import dagger.internal.Factory;

public final class CompositionTrackingModelTransformer_Factory implements Factory<CompositionTrackingModelTransformer> {
  /**
   * A singleton holder: the factory carries no fields, so sharing this one object across all
   * callers is enough.
   */
  private static final CompositionTrackingModelTransformer_Factory INSTANCE = new CompositionTrackingModelTransformer_Factory();

  @Override
  public CompositionTrackingModelTransformer get() {
    return newInstance();
  }

  public static CompositionTrackingModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static CompositionTrackingModelTransformer newInstance() {
    return new CompositionTrackingModelTransformer();
  }
}
