/*
 * Provides CompositionWrapperModelTransformer instances. With no constructor arguments, a single
 * static factory is reused by create(), and each get() call still delegates to newInstance() for a
 * new transformer.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper;

import dagger.internal.Factory;

public final class CompositionWrapperModelTransformer_Factory implements Factory<CompositionWrapperModelTransformer> {
  /**
   * Built eagerly with the class, so create() never allocates.
   */
  private static final CompositionWrapperModelTransformer_Factory INSTANCE = new CompositionWrapperModelTransformer_Factory();

  @Override
  public CompositionWrapperModelTransformer get() {
    return newInstance();
  }

  public static CompositionWrapperModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static CompositionWrapperModelTransformer newInstance() {
    return new CompositionWrapperModelTransformer();
  }
}
