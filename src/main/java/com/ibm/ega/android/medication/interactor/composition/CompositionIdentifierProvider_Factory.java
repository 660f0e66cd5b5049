/*
 * Supplies CompositionIdentifierProvider instances, which need no dependencies. The factory is
 * stateless, so create() returns one shared factory, while get() still constructs a new provider
 * on each call.
 */
package com.ibm.ega.android.medication.interactor.composition;

import dagger.internal.Factory;

public final class CompositionIdentifierProvider_Factory implements Factory<CompositionIdentifierProvider> {
  @Override
  public CompositionIdentifierProvider get() {
    return newInstance();
  }

  public static CompositionIdentifierProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link CompositionIdentifierProvider#CompositionIdentifierProvider}. */
  public static CompositionIdentifierProvider newInstance() {
    return new CompositionIdentifierProvider();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE only on first access to this class, thread-safely
   * and without locking.
   */
  private static final class InstanceHolder {
    private static final CompositionIdentifierProvider_Factory INSTANCE = new CompositionIdentifierProvider_Factory();
  }
}
