/*
 * Supplies CompositionModelTransformer, which takes no dependencies, so one shared factory serves
 * every request while get() still constructs a new transformer on each call.
 */
package com.ibm.ega.android.medication.data.repositories.composition;

import dagger.internal.Factory;

public final class CompositionModelTransformer_Factory implements Factory<CompositionModelTransformer> {
  /**
   * Created once when the class loads; every create() call returns this same object.
   */
  private static final CompositionModelTransformer_Factory INSTANCE = new CompositionModelTransformer_Factory();

  @Override
  public CompositionModelTransformer get() {
    return newInstance();
  }

  public static CompositionModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static CompositionModelTransformer newInstance() {
    return new CompositionModelTransformer();
  }
}
