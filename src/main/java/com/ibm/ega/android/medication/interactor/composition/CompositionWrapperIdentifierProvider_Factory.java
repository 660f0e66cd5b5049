/*
 * Supplies CompositionWrapperIdentifierProvider instances, which need no dependencies. create()
 * always returns the single shared factory, yet get() still builds a new provider each time.
 */
package com.ibm.ega.android.medication.interactor.composition;

import dagger.internal.Factory;

public final class CompositionWrapperIdentifierProvider_Factory implements Factory<CompositionWrapperIdentifierProvider> {
  @Override
  public CompositionWrapperIdentifierProvider get() {
    return newInstance();
  }

  public static CompositionWrapperIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link CompositionWrapperIdentifierProvider#CompositionWrapperIdentifierProvider}. */
  public static CompositionWrapperIdentifierProvider newInstance() {
    return new CompositionWrapperIdentifierProvider();
  }

  /**
   * The nested class delays creating INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final CompositionWrapperIdentifierProvider_Factory INSTANCE = new CompositionWrapperIdentifierProvider_Factory();
  }
}
